/*
 * Page tap handler for the photo pager that toggles the toolbars, showing them when barsHidden is
 * set and hiding them otherwise; the tapped view and position are ignored.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.adapter.PhotoPagerAdapter;

// 图片点击监听
class PictureDetailsItemClickListener implements PhotoPagerAdapter.OnPageTapListener {
    final PictureDetailsActivity activity;

    PictureDetailsItemClickListener(PictureDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageTap(View view, int position) {
        if (activity.barsHidden) {
            activity.showBars();
        } else {
            activity.hideBars();
        }
    }
}
