/*
 * Task that appends one image to the picture pager by wrapping it in a single-item list for
 * addImages, then binds that image's details into the info area.
 */
package com.dorvatro.activity;

import com.dorvatro.bean.PicData;

import java.util.ArrayList;
import java.util.List;

class PictureDetailsAddImageRunnable implements Runnable {
    final PictureDetailsActivity activity;
    private final PicData.ImageList image;

    PictureDetailsAddImageRunnable(PictureDetailsActivity activity, PicData.ImageList image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        List<PicData.ImageList> images = new ArrayList<>();
        images.add(image);
        activity.picAdapter.addImages(images);
        activity.bindImageInfo(image);
    }
}
