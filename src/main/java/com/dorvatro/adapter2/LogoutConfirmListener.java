/*
 * Confirm callback that reaches MoreHeaderHolder through the click listener. It drops a
 * confirmation within one second of the last accepted one, then records the time and calls logout
 * on the SettingsView.
 */
package com.dorvatro.adapter2;

import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.PromptDialog;

class LogoutConfirmListener implements PromptDialog.ConfirmCallback {

    final LogoutClickListener holder;

    LogoutConfirmListener(LogoutClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        if (TimeUtils.isWithinOneSecond(holder.holder.lastLogoutClick)) {
            return;
        }
        holder.holder.lastLogoutClick = System.currentTimeMillis();
        holder.holder.listener.logout();
    }
}
