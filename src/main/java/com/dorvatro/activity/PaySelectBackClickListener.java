/*
 * Back button handler for the pay selection screen that closes the activity with finish.
 */
package com.dorvatro.activity;

import android.view.View;

// 返回点击事件
class PaySelectBackClickListener implements View.OnClickListener {
    final PaySelectActivity activity;

    PaySelectBackClickListener(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
