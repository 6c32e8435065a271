/*
 * Click listener that finishes the shopping cart activity when the back view is tapped.
 */
package com.dorvatro.activity;

import android.view.View;

class ShoppingCarBackListener implements View.OnClickListener {

    final ShoppingCarActivity activity;

    ShoppingCarBackListener(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
