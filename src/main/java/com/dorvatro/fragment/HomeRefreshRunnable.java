/*
 * Ends a load on the UI thread by closing the loading dialog and stopping the pull-to-refresh
 * spinner.
 */
package com.dorvatro.fragment;

class HomeRefreshRunnable implements Runnable {
    final HomeFragment fragment;

    HomeRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
