/*
 * Click handler for the splash ad that cancels the pending countdown and skip messages before
 * opening the ad's link.
 */
package com.dorvatro.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

class SplashAdClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashAdClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // It does nothing when there is no splash data or when the link is not an http or https
        // URL.
        if (this.activity.splashData == null || !URLUtil.isNetworkUrl(this.activity.splashData.linkUrl)) {
            return;
        }
        this.activity.handler.removeMessages(1);
        this.activity.handler.removeMessages(2);
        // linkType "1" goes through openBrowser and "2" fires an ACTION_VIEW intent; any other
        // type only cancels the countdown.
        if (TextUtils.equals(this.activity.splashData.linkType, "1")) {
            this.activity.openBrowser(this.activity.splashData.linkUrl);
        } else if (TextUtils.equals(this.activity.splashData.linkType, "2")) {
            final Uri uri = Uri.parse(this.activity.splashData.linkUrl);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            this.activity.startActivity(intent);
        }
    }

}
