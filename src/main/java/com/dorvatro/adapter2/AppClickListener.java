/*
 * Click handler for an app row: it drops a click within one second of the holder's last accepted
 * click, otherwise records the time and asks the holder to open the app.
 */
package com.dorvatro.adapter2;

import android.view.View;

import com.dorvatro.utils.TimeUtils;

class AppClickListener implements View.OnClickListener {

    final AppViewHolder holder;

    AppClickListener(AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (TimeUtils.isWithinOneSecond(holder.lastClickTime)) {
            return;
        }
        holder.lastClickTime = System.currentTimeMillis();
        holder.openApp();
    }
}
