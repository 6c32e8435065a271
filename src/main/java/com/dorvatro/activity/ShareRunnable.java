/*
 * Runnable that displays the content string given at construction as a toast through ToastUtils
 * when it runs.
 */
package com.dorvatro.activity;

import com.dorvatro.utils.ToastUtils;

class ShareRunnable implements Runnable {

    final ShareActivity activity;
    final String content;

    ShareRunnable(ShareActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        ToastUtils.showToast(this.content);
    }
}
