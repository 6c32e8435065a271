/*
 * Web view client for the browser screen. It keeps network links inside the web view, hands other
 * schemes to the system, and ties the progress bar and the click flag to page loading.
 */
package com.dorvatro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {

    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            view.loadUrl(url);
        } else {
            // Non-network schemes go to whichever app handles ACTION_VIEW; a missing handler or a
            // bad URI is caught and logged.
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // Clicks stay disabled from the start of a page load until onPageFinished re-enables them.
        this.activity.clickEnabled = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.updateNavButtons();
        this.activity.clickEnabled = true;
    }

    @Override
    public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        // Form data is always resubmitted without asking the user.
        resend.sendToTarget();
    }

}
