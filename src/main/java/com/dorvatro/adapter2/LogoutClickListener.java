/*
 * Handler for the account row's right-hand control: it builds and shows a confirm dialog with the
 * logout prompt, and the dialog's confirmation goes to a LogoutConfirmListener that holds this
 * listener.
 */
package com.dorvatro.adapter2;

import android.view.View;

import com.dorvatro.R;
import com.dorvatro.view.PromptDialog;

class LogoutClickListener implements View.OnClickListener {

    final MoreHeaderHolder holder;

    LogoutClickListener(MoreHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        PromptDialog dialog = new PromptDialog.ConfirmDialogBuilder(holder.activity)
                .setMessage(holder.activity.getString(R.string.str_loginout_prompt))
                .setCallback(new LogoutConfirmListener(this)).build();
        dialog.show();
    }
}
