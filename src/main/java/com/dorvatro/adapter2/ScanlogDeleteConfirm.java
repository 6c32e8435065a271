/*
 * On confirm, passes the holder's current scan log to its delete listener; with no listener set,
 * nothing happens.
 */
package com.dorvatro.adapter2;

import com.dorvatro.view.PromptDialog;

class ScanlogDeleteConfirm implements PromptDialog.ConfirmCallback {
    final ScanlogLongClickListener holder;

    ScanlogDeleteConfirm(ScanlogLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        if (holder.holder.listener != null) {
            holder.holder.listener.onDelete(holder.holder.scanlog);
        }
    }
}
