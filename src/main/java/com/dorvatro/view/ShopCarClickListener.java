/*
 * Opens ShoppingCarActivity when a shop-car view is clicked, dropping repeat clicks that
 * TimeUtils.isWithinOneSecond reports as too close to the last accepted one.
 */
package com.dorvatro.view;

import android.view.View;

import com.dorvatro.activity.ShoppingCarActivity;
import com.dorvatro.utils.TimeUtils;

class ShopCarClickListener implements View.OnClickListener {

    final ShopCarView shopCarView;

    ShopCarClickListener(ShopCarView shopCarView) {
        this.shopCarView = shopCarView;
    }

    @Override
    public void onClick(View v) {
        if (!TimeUtils.isWithinOneSecond(shopCarView.lastClickTime)) {
            // Only accepted clicks update the stamp.
            shopCarView.lastClickTime = System.currentTimeMillis();
            ShoppingCarActivity.start(shopCarView.context);
        }

    }
}
