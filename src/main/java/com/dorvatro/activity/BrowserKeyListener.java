/*
 * Key listener that turns the back key into web history navigation while the page can still go
 * back.
 */
package com.dorvatro.activity;

import android.view.KeyEvent;
import android.view.View;

class BrowserKeyListener implements View.OnKeyListener {

    final BrowserActivity activity;

    BrowserKeyListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // It acts on key down only, and when history is empty it returns false so the back key
        // falls through to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && this.activity.webView.canGoBack()) {
                this.activity.webView.goBack();
                this.activity.updateNavButtons();
                return true;
            }
        }
        return false;
    }

}
