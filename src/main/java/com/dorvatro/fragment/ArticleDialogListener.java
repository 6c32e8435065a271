/*
 * When the article choice popup closes, hides the marker bubble it was opened from, reaching the
 * map fragment through the info-window click listener.
 */
package com.dorvatro.fragment;

/**
 * 文章选择框消失回调对象
 */
class ArticleDialogListener implements ArticlePopupWindow.DismissCallback {
    final MarkerInfoWindowClickListener clickListener;

    ArticleDialogListener(MarkerInfoWindowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismissed() {
        this.clickListener.fragment.hideInfoWindow();
    }
}
