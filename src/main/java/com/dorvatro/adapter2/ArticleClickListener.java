/*
 * Click handler for an article row: scenic items open ScenicActivity with the whole article, and
 * all others open ArticleActivity by article id and cid, with 0 as the extra argument.
 */
package com.dorvatro.adapter2;

import android.app.Activity;
import android.view.View;

import com.dorvatro.activity.ArticleActivity;
import com.dorvatro.activity.ScenicActivity;

class ArticleClickListener implements View.OnClickListener {

    final ArticleViewHolder holder;

    ArticleClickListener(ArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.article.isScenic) {
            ScenicActivity.start(holder.context, holder.article);
        } else {
            ArticleActivity.startWithIdAndExtra((Activity) holder.context, holder.article.articleId, 0, holder.article.cid);
        }
    }
}
