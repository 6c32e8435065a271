/*
 * Click listener that closes the browser activity through its finish method when the back view is
 * tapped.
 */
package com.dorvatro.activity;

import android.view.View;

class BrowserBackClickListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserBackClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
