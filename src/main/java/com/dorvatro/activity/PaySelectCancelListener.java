/*
 * Cancel-button listener for the payment plugin prompt. Its body only tests the dialog type and
 * takes no further step, and the outer task it keeps is never read.
 */
package com.dorvatro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PaySelectCancelListener implements DialogInterface.OnClickListener {
    final PaySelectYinlianPromptRunnable outer;

    PaySelectCancelListener(PaySelectYinlianPromptRunnable paySelectYinlianPromptRunnable) {
        this.outer = paySelectYinlianPromptRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog instanceof AlertDialog) {

        }
    }
}
