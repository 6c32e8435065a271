/*
 * Hides the login screen's loading dialog when run, but only if it exists, is showing, and the
 * activity is not finishing.
 */
package com.dorvatro.activity.more;

class LoginDismissRunnable implements Runnable {

    final LoginActivity activity;

    LoginDismissRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }

}
