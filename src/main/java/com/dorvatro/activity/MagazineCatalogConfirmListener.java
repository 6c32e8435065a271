/*
 * Prompt-dialog confirm callback that adds the catalog screen's current magazine to the shopping
 * cart view when the user accepts.
 */
package com.dorvatro.activity;

import com.dorvatro.view.PromptDialog;

class MagazineCatalogConfirmListener implements PromptDialog.ConfirmCallback {
    final MagazineCatalogActivity activity;

    MagazineCatalogConfirmListener(MagazineCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.shopCarView.addToCart(activity.magazine);
    }
}
