/*
 * Ends MagazineFragment's loading by stopping the swipe spinner when the fragment reports a
 * refresh, and otherwise by dismissing the loading dialog.
 */
package com.dorvatro.fragment;

class StopLoadingRunnable implements Runnable {
    final MagazineFragment owner;

    StopLoadingRunnable(MagazineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.isRefreshing()){
            owner.swipeRefreshLayout.setRefreshing(false);
        }else{
            owner.loadingDialog.dismiss();
        }
    }
}
