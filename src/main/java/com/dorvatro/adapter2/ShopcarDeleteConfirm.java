/*
 * On confirm, asks the holder's action listener to remove its current cart entry. actionListener
 * is called without a null check, so it must be set by then.
 */
package com.dorvatro.adapter2;

import com.dorvatro.view.PromptDialog;

class ShopcarDeleteConfirm implements PromptDialog.ConfirmCallback {
    final ShopcarViewHolder holder;

    ShopcarDeleteConfirm(ShopcarViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        holder.actionListener.removeShop(holder.shopcar);
    }
}
