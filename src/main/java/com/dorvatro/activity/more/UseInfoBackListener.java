/*
 * Toolbar left-button handler that finishes UseInfoEditActivity; pending edits are not saved
 * first.
 */
package com.dorvatro.activity.more;

import android.view.View;

/**
 * 返回按钮点击事件
 */
class UseInfoBackListener implements View.OnClickListener {

    final UseInfoEditActivity activity;

    UseInfoBackListener(UseInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
