/*
 * Passes the tapped position, the adapter's current items and the fragment's current page to the
 * presenter's openDetails.
 */
package com.dorvatro.fragment;

import java.util.ArrayList;

import com.dorvatro.adapter.PicAdapter;

class PictureClickListener implements PicAdapter.OnPicClickListener {
    final PictureFragment fragment;

    PictureClickListener(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicClick(int position) {
        fragment.presenter.openDetails((ArrayList) fragment.adapter.getItems(),position,fragment.currentPage);
    }
}
