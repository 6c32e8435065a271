/*
 * Task that shows a confirm/cancel alert about the payment plugin, with the confirm button wired
 * to the plugin installer listener and the cancel button to the cancel listener.
 */
package com.dorvatro.activity;

import android.content.DialogInterface;

import com.dorvatro.R;
import com.dorvatro.pay.AlertDialogUtils;

class PaySelectYinlianPromptRunnable implements Runnable {
    final PaySelectActivity activity;

    PaySelectYinlianPromptRunnable(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Both listeners receive this task so they can reach the pay selection activity through
        // its activity field; the alert is shown with a null title.
        DialogInterface.OnClickListener okClickListener = new PaySelectInstallPluginListener(this);
        DialogInterface.OnClickListener cancelClickListener = new PaySelectCancelListener(this);
        String msg = activity.getString(R.string.str_pay_yinlian_prompt);

        AlertDialogUtils.showDialog(activity.getContext(), null, msg,
                activity.getString(R.string.Ensure), okClickListener,
                activity.getString(R.string.Cancel), cancelClickListener);
    }
}
