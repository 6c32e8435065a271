/*
 * Dismisses the fragment's loading dialog; BaseLoadingFragment posts it to the UI thread only when
 * that dialog exists.
 */
package com.dorvatro.fragment;

class HideLoadingRunnable implements Runnable {
    final BaseLoadingFragment fragment;

    HideLoadingRunnable(BaseLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
    }
}
