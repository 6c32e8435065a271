/*
 * Runs on the UI thread when a picture load ends, closing the dialog, clearing PictureFragment's
 * refresh flag and stopping the swipe spinner.
 */
package com.dorvatro.fragment;

class ClearLoadingRunnable implements Runnable {
    final PictureFragment fragment;

    ClearLoadingRunnable(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
        fragment.loading = false;
        fragment.swipeRefresh.setRefreshing(false);
    }
}
