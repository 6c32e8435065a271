/*
 * Confirm-button listener for the payment plugin prompt. It asks UPPayPluginInstaller to install
 * the plugin for the pay selection activity, reached through the prompt task, and prints whether
 * the install succeeded.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.uppay.UPPayPluginInstaller;

class PaySelectInstallPluginListener implements DialogInterface.OnClickListener {
    final PaySelectYinlianPromptRunnable outer;

    PaySelectInstallPluginListener(PaySelectYinlianPromptRunnable paySelectYinlianPromptRunnable) {
        this.outer = paySelectYinlianPromptRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog instanceof AlertDialog) {
            // The context is cast to Activity, so getContext on the pay selection screen must
            // return an Activity instance.
            boolean installSuccess = UPPayPluginInstaller.installPlugin((Activity) outer.activity.getContext());
            System.out.println(" installUPPayPlugin:" + installSuccess);
        }
    }
}
