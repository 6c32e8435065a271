/*
 * Runnable that dismisses the cart screen's empty view, skipping it when the view is null or the
 * activity is already finishing.
 */
package com.dorvatro.activity;

class ShoppingCarDismissProgressRunnable implements Runnable {

    final ShoppingCarActivity activity;

    ShoppingCarDismissProgressRunnable(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.emptyView != null) {
            if (!this.activity.isFinishing()) {
                this.activity.emptyView.dismiss();
            }
        }
    }

}
