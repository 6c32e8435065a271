/*
 * Page listener for the image pager that asks the activity to show the info for each newly
 * selected page index; scroll callbacks do nothing.
 */
package com.dorvatro.activity;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ArticleImageActivity activity;

    ImagePageChangeListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.showImageInfo(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
