/*
 * Forwards a single tap on the article photo to toggleBars on the hosting ArticleImageActivity;
 * the cast requires ArticleImageFragment to live in that activity.
 */
package com.dorvatro.fragment;

import android.view.View;

import com.dorvatro.activity.ArticleImageActivity;
import com.dorvatro.view.photodraweeview.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {
    final ArticleImageFragment fragment;

    PhotoTapListener(ArticleImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ((ArticleImageActivity)fragment.getActivity()).toggleBars();
    }
}
