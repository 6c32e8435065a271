/*
 * Confirm callback for the upgrade dialog that first opens the data's appUrl through
 * NavigationUtils, then decides whether the splash screen closes.
 */
package com.dorvatro.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.utils.NavigationUtils;
import com.dorvatro.view.PromptDialog;

class SplashUpgradeListener implements PromptDialog.ConfirmCallback {

    final UpdateInfo info;
    final SplashActivity activity;

    SplashUpgradeListener(SplashActivity activity, UpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        NavigationUtils.openUrl(this.activity, this.info.data.appUrl);
        // When isMustUpgrade is "1" the splash finishes; otherwise MainActivity opens only if
        // skipRequested is already set, and the splash stays open if it is not.
        if (TextUtils.equals(this.info.data.isMustUpgrade, "1")) {
            this.activity.finish();
        } else {
            if (this.activity.skipRequested) {
                Intent intent = new Intent(this.activity, MainActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }

}
