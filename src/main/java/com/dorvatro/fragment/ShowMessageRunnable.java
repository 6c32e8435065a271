/*
 * Carries a message to the UI thread for BaseLoadingFragment.showMessage and displays it through
 * ToastUtils.
 */
package com.dorvatro.fragment;

import com.dorvatro.utils.ToastUtils;

class ShowMessageRunnable implements Runnable {
    final BaseLoadingFragment fragment;
    final String msg;

    ShowMessageRunnable(BaseLoadingFragment fragment, String msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void run() {
        ToastUtils.showToast(msg);
    }
}
