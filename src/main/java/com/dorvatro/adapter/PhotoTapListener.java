/*
 * Forwards a page tap, with the position fixed when the page was built, to the pager's listener.
 * The listener is read at tap time, so a later setListener still applies.
 */
package com.dorvatro.adapter;

import android.view.View;

import com.dorvatro.view.photodraweeview.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {
    final PhotoPagerAdapter pager;
    final int position;

    PhotoTapListener(PhotoPagerAdapter photoPagerAdapter, int i) {
        pager = photoPagerAdapter;
        position = i;
    }

    @Override
    public void onViewTap(View view, float f, float f2) {
        if (pager.listener != null) {
            pager.listener.onPageTap(view, position);
        }
    }
}
