/*
 * Click handler that finishes the RegisterActivity it was given, leaving registration without
 * submitting anything.
 */
package com.dorvatro.activity.more;

import android.view.View;

/**
 * 返回按钮点击事件
 */
class RegisterBackListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
