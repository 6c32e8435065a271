/*
 * Runnable that removes the cart screen's discount bar from the layout by setting it to GONE, the
 * opposite of what the text runnable does.
 */
package com.dorvatro.activity;

import android.view.View;

class ShoppingCarHideBarRunnable implements Runnable {

    final ShoppingCarActivity activity;

    ShoppingCarHideBarRunnable(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.discountLayout.setVisibility(View.GONE);
    }

}
