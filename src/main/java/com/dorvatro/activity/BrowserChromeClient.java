/*
 * Forwards WebView events from the browser page into BrowserActivity's views and fields. Load
 * progress drives the progress bar, the page title fills the toolbar, and geolocation requests are
 * either put to the user in a dialog or refused. The class keeps no state of its own and writes
 * directly into fields of the activity it was built with.
 */
package com.dorvatro.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorvatro.R;

class BrowserChromeClient extends WebChromeClient {

    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        // The bar is hidden once loading reaches 100, and nothing here makes it visible again.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty or null title falls back to the app's browser string, so the toolbar is never
        // left blank.
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.str_browser);
        }
        activity.toolbar.setTitle(title);
        activity.currentUrl = title;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // A dialog is shown only while firstLoad or isLoading is set. Clearing firstLoad means
        // that flag admits a single prompt. Any other request is denied at once with retain false,
        // so the refusal is not remembered for the origin.
        if(activity.firstLoad || activity.isLoading){
            activity.firstLoad = false;
            // The listener is given the callback and origin so the dialog's buttons can answer
            // this particular request.
            GeoPermissionClickListener listener = new GeoPermissionClickListener(this,callback,origin);
            new AlertDialog.Builder(activity)
                    .setTitle("地理位置授权")
                    .setMessage("允许掌途访问您的当前地理位置信息?")
                    .setPositiveButton(R.string.dialog_location_ok, listener)
                    .setNegativeButton(R.string.dialog_location_cancel, listener)
                    .show();
        }else{
            callback.invoke(origin, false, false);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
