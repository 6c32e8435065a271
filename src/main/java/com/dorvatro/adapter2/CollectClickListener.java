/*
 * Opens ArticleActivity for the tapped row, using the holder's current entry's magazine id and
 * stored position. holder.context must be an Activity or the cast throws.
 */
package com.dorvatro.adapter2;

import android.app.Activity;
import android.view.View;

import com.dorvatro.activity.ArticleActivity;

class CollectClickListener implements View.OnClickListener {
    final CollectViewHolder holder;

    CollectClickListener(CollectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //打开杂志阅读的Activity
        ArticleActivity.startWithId((Activity) holder.context,
                holder.collect.getMagazine_id(),
                holder.collect.getPosition().intValue());
    }
}
