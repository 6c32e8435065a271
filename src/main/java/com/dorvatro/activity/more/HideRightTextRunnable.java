/*
 * Posted to the UI thread from onUserInfoSaved, it hides the toolbar's right text again, clearing
 * the unsaved-changes state.
 */
package com.dorvatro.activity.more;

import android.view.View;

/**
 * 隐藏右侧文字
 */
class HideRightTextRunnable implements Runnable {
    final UseInfoEditActivity activity;
    HideRightTextRunnable(UseInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toolbar.setRightTextVisible(View.GONE);
    }
}
