/*
 * Relays the popup's dismissal to ArticlePopupWindow's DismissCallback, doing nothing when no
 * callback has been set.
 */
package com.dorvatro.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ArticlePopupWindow popup;

    PopupDismissListener(ArticlePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if(popup.listener != null)
            popup.listener.onDismissed();
    }
}
