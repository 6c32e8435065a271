/*
 * Task that applies a loaded page of picture data. It records the page's current number, then
 * appends the page's images to the pager, skipping a null or empty list.
 */
package com.dorvatro.activity;

import com.dorvatro.bean.PicData;

class PictureDetailsLoadDataRunnable implements Runnable {
    final PictureDetailsActivity activity;
    private final PicData data;

    PictureDetailsLoadDataRunnable(PictureDetailsActivity activity, PicData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // The page number is stored even when the page brings no images.
        activity.page = data.current;
        if (data.imageList != null && data.imageList.size() != 0) {
            activity.picAdapter.addImages(data.imageList);
        }
    }
}
