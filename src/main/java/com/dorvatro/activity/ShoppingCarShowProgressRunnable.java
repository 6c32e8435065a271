/*
 * Runnable that shows the cart screen's empty view, skipping it when the view is null or the
 * activity is already finishing.
 */
package com.dorvatro.activity;

class ShoppingCarShowProgressRunnable implements Runnable {

    final ShoppingCarActivity activity;

    ShoppingCarShowProgressRunnable(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.emptyView != null) {
            if (!this.activity.isFinishing()) {
                this.activity.emptyView.show();
            }
        }
    }

}
