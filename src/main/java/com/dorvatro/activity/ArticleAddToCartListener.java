/*
 * Prompt-dialog confirm callback that, on confirm, passes the article activity's magazine to its
 * shop car view to be added to the cart.
 */
package com.dorvatro.activity;

import com.dorvatro.view.PromptDialog;

class ArticleAddToCartListener implements PromptDialog.ConfirmCallback {

    final ArticleActivity activity;

    ArticleAddToCartListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.shopCarView.addToCart(this.activity.magazine);
    }

}
