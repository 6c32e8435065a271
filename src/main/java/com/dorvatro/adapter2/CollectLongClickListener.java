/*
 * A long press on a collect row opens a confirm dialog with the delete prompt and ok/cancel texts.
 * Confirming goes through CollectDeleteConfirm to the holder's delete listener.
 */
package com.dorvatro.adapter2;

import android.view.View;

import com.dorvatro.R;
import com.dorvatro.view.PromptDialog;

class CollectLongClickListener implements View.OnLongClickListener {
    final CollectViewHolder holder;

    CollectLongClickListener(CollectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        new PromptDialog.ConfirmDialogBuilder(holder.context)
                .setMessage(holder.context.getString(R.string.str_bookmark_delete_prompt))
                .setPositiveText(holder.context.getString(R.string.str_delete_ok))
                .setNegativeText(holder.context.getString(R.string.str_delete_no))
                .setCallback(new CollectDeleteConfirm(this))
                .create()
                .show();
        // Returning true consumes the long press, so the row's ordinary click does not also fire.
        return true;
    }
}
