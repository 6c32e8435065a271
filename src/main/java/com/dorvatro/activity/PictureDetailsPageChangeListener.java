/*
 * Pager listener that, on each page selection, binds the chosen image's details, records the
 * position and requests the next page once the last loaded image is reached.
 */
package com.dorvatro.activity;

import android.support.v4.view.ViewPager;

import com.dorvatro.bean.PicData;

// 翻页监听
class PictureDetailsPageChangeListener implements ViewPager.OnPageChangeListener {
    final PictureDetailsActivity activity;

    PictureDetailsPageChangeListener(PictureDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing
    }

    @Override
    public void onPageSelected(int position) {
        PicData.ImageList image = (PicData.ImageList) activity.picAdapter.getImages().get(position);
        activity.bindImageInfo(image);
        activity.position = position;
        // 滑到最后一张时加载下一页
        if (position == activity.picAdapter.getImages().size() - 1) {
            activity.loadNextPage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing
    }
}
