/*
 * Answers a WebView geolocation prompt from dialog buttons. The dialog is dismissed first. The
 * stored callback then gets the decision for the stored origin, and the activity behind the chrome
 * client gets a matching isLoading flag.
 */
package com.dorvatro.activity;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    final GeolocationPermissions.Callback callback;
    final String origin;
    final BrowserChromeClient webView;

    GeoPermissionClickListener(BrowserChromeClient webView, GeolocationPermissions.Callback callback, String origin) {
        this.webView = webView;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE: access is granted and the WebView is asked to
        // retain the choice (third argument true).
        if (-1 == which) {
            webView.activity.isLoading = true;
            callback.invoke(origin, true, true);
            return;
        }
        // -2 is BUTTON_NEGATIVE: access is denied and not retained. Any other button only
        // dismisses and never calls the callback.
        if (-2 == which) {
            webView.activity.isLoading = false;
            callback.invoke(origin, false, false);
        }
    }
}
