/*
 * Runnable that shows the stored message as a short toast, using the cart activity's context, when
 * it runs.
 */
package com.dorvatro.activity;

import android.widget.Toast;

class ShoppingCarToastRunnable implements Runnable {

    final ShoppingCarActivity activity;
    final String message;

    ShoppingCarToastRunnable(ShoppingCarActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getContext(), this.message, Toast.LENGTH_SHORT).show();
    }

}
