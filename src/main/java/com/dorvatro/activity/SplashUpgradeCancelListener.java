/*
 * Confirm callback for the upgrade dialog's cancel path: when isMustUpgrade is "1" it closes the
 * splash screen.
 */
package com.dorvatro.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.view.PromptDialog;

class SplashUpgradeCancelListener implements PromptDialog.ConfirmCallback {

    final SplashActivity activity;
    final UpdateInfo info;

    SplashUpgradeCancelListener(SplashActivity activity, UpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        if (TextUtils.equals(this.info.data.isMustUpgrade, "1")) {
            this.activity.finish();
        } else {
            // It moves on to MainActivity only if a skip was already requested; otherwise nothing
            // happens here and the splash stays open.
            if (this.activity.skipRequested) {
                Intent intent = new Intent(this.activity, MainActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }

}
