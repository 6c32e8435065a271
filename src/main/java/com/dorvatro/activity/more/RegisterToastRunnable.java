/*
 * Runnable that shows a message as a short toast in RegisterActivity, meant for posting to the UI
 * thread.
 */
package com.dorvatro.activity.more;

import android.widget.Toast;

/**
 * 弹出Toast信息
 */
class RegisterToastRunnable implements Runnable {
    final RegisterActivity activity;
    final String message;
    RegisterToastRunnable(RegisterActivity activity,String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
