/*
 * Confirm action of the clear-cache prompt: it deletes the cache directories, then recomputes the
 * size so the label shows what remains.
 */
package com.dorvatro.activity.more;

import com.dorvatro.view.PromptDialog;

/**
 * 提示对话框按钮回调事件
 */
class ClearCacheConfirmCallback implements PromptDialog.ConfirmCallback {
    final SystemSettingActivity activity;

    ClearCacheConfirmCallback(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.clearCache();
        activity.showCacheSize();
    }
}
