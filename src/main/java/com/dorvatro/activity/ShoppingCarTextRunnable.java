/*
 * Runnable that fills in the discount text and makes the discount bar visible.
 */
package com.dorvatro.activity;

import android.text.TextUtils;
import android.view.View;

class ShoppingCarTextRunnable implements Runnable {

    final ShoppingCarActivity activity;
    final String text;

    ShoppingCarTextRunnable(ShoppingCarActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Null or empty text falls back to the des field of the presenter's response; either way,
        // four spaces are added in front as an indent.
        if (TextUtils.isEmpty(this.text)) {
            this.activity.descText.setText("    " + this.activity.presenter.getResponse().data.des);
        } else {
            this.activity.descText.setText("    " + this.text);
        }
        this.activity.discountLayout.setVisibility(View.VISIBLE);
    }

}
