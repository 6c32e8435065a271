/*
 * Shows the fragment's loading dialog; BaseLoadingFragment posts it to the UI thread only when
 * that dialog exists.
 */
package com.dorvatro.fragment;

class ShowLoadingRunnable implements Runnable {
    final BaseLoadingFragment fragment;

    ShowLoadingRunnable(BaseLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.show();
    }
}
