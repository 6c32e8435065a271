/*
 * UI-thread task that dismisses the registration loading dialog, but only when the dialog exists,
 * is showing and the activity is not finishing.
 */
package com.dorvatro.activity.more;

/**
 * 注册时关闭进度条
 */
class RegisterDismissRunnable implements Runnable {
    final RegisterActivity activity;
    RegisterDismissRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
