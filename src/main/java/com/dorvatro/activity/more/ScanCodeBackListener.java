/*
 * Click handler that finishes the ScanCodeSelfActivity it holds whenever its view is clicked.
 */
package com.dorvatro.activity.more;

import android.view.View;

class ScanCodeBackListener implements View.OnClickListener {

    final ScanCodeSelfActivity activity;

    ScanCodeBackListener(ScanCodeSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
