/*
 * Button listener for the location permission dialog: it closes the dialog, answers the web page's
 * geolocation request for the stored origin, and records the choice on the scenic activity.
 */
package com.dorvatro.activity;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class GeoPermissionDialogListener implements DialogInterface.OnClickListener {

    final ScenicChromeClient chromeClient;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeoPermissionDialogListener(ScenicChromeClient chromeClient, GeolocationPermissions.Callback callback, String origin) {
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Positive grants and retains the permission and sets loadFailed to true; negative denies
        // without retaining and sets it to false; any other button only dismisses the dialog.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            this.chromeClient.activity.loadFailed = true;
            this.callback.invoke(this.origin, true, true);
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            this.chromeClient.activity.loadFailed = false;
            this.callback.invoke(this.origin, false, false);
        }
    }

}
