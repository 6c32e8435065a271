/*
 * Key listener that makes the back key step back through the web view's history and refresh the
 * navigation buttons. It returns true, consuming the key, only when there was a page to go back
 * to; otherwise back falls through to the activity.
 */
package com.dorvatro.activity;

import android.view.KeyEvent;
import android.view.View;

class ScenicKeyListener implements View.OnKeyListener {
    final ScenicActivity activity;

    ScenicKeyListener(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Acting only on key-down keeps the matching key-up from stepping back a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (activity.webView.canGoBack()) {
                    ret = true;
                    activity.webView.goBack();
                    activity.updateNavButtons();
                }
            }
        }
        return ret;
    }
}
