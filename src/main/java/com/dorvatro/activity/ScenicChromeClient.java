/*
 * Chrome client for the scenic web screen that drives the progress bar and answers geolocation
 * prompts. The first prompt, or one from a new origin, shows a dialog whose listener records the
 * user's answer in the activity's loadFailed flag. Repeat prompts from the same origin reuse that
 * flag without asking again.
 */
package com.dorvatro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorvatro.R;

class ScenicChromeClient extends WebChromeClient {

    final ScenicActivity activity;

    /**
     * Holds the origin of the last dialog shown; a repeat prompt from this origin skips the
     * dialog.
     */
    private String promptedOrigin;

    ScenicChromeClient(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.activity.progressBar.setProgress(newProgress);
        // The bar hides once progress reaches 100, and nothing in this class makes it visible
        // again.
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (this.activity.firstLoad || !TextUtils.equals(origin, this.promptedOrigin)) {
            this.activity.firstLoad = false;
            this.promptedOrigin = origin;
            DialogInterface.OnClickListener listener = new GeoPermissionDialogListener(this, callback, origin);
            new AlertDialog.Builder(this.activity)
                    .setTitle("地理位置授权")
                    .setMessage("允许掌途访问您的当前地理位置信息?")
                    .setPositiveButton(R.string.dialog_location_ok, listener)
                    .setNegativeButton(R.string.dialog_location_cancel, listener)
                    .show();
        } else {
            // loadFailed is true after the user granted access, so the same grant is repeated and
            // retained.
            if (this.activity.loadFailed) {
                callback.invoke(origin, true, true);
            } else {
                callback.invoke(origin, false, false);
            }
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
