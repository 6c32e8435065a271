/*
 * Shows or hides MagazineFragment's loading indicator. It uses the swipe spinner when the fragment
 * reports a refresh, and the loading dialog otherwise. Whichever of the two is null is skipped.
 */
package com.dorvatro.fragment;

class SetLoadingStateRunnable implements Runnable {
    final MagazineFragment owner;
    final boolean show;

    SetLoadingStateRunnable(MagazineFragment owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        if(owner.isRefreshing()){
            if(owner.swipeRefreshLayout != null)
                owner.swipeRefreshLayout.setRefreshing(show);
        }else{
            if(owner.loadingDialog != null){
                if(show)
                    owner.loadingDialog.show();
                else
                    owner.loadingDialog.dismiss();
            }
        }
    }
}
