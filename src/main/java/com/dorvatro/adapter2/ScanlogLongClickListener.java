/*
 * A long press on a scan-log row shows a confirm dialog with the scan-log delete prompt and
 * ok/cancel texts. Confirming goes through ScanlogDeleteConfirm to the holder's delete listener.
 */
package com.dorvatro.adapter2;

import android.view.View;

import com.dorvatro.R;
import com.dorvatro.view.PromptDialog;

class ScanlogLongClickListener implements View.OnLongClickListener {
    final ScanlogViewHolder holder;

    ScanlogLongClickListener(ScanlogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        new PromptDialog.ConfirmDialogBuilder(holder.context)
                .setMessage(holder.context.getString(R.string.str_scan_log_delete_prompt))
                .setPositiveText(holder.context.getString(R.string.str_delete_ok))
                .setNegativeText(holder.context.getString(R.string.str_delete_no))
                .setCallback(new ScanlogDeleteConfirm(this))
                .create()
                .show();
        // Returning true consumes the long press, so the row's click handler does not also run.
        return true;
    }
}
