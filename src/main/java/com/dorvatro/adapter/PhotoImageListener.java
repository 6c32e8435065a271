/*
 * Resizes a photo page once its final image arrives, keeping its aspect ratio. In portrait the
 * image fills the screen width, and in landscape its height is set to the screen width.
 */
package com.dorvatro.adapter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;

import com.dorvatro.AppContext;
import com.dorvatro.view.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class PhotoImageListener extends BaseControllerListener {
    final PhotoPagerAdapter adapter;
    final PhotoDraweeView view;

    PhotoImageListener(PhotoPagerAdapter photoPagerAdapter, PhotoDraweeView photoDraweeView) {
        super();
        adapter = photoPagerAdapter;
        view = photoDraweeView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        updateViewSize(id, (ImageInfo) imageInfo, animatable);
    }

    public void updateViewSize(String id, ImageInfo imageInfo, Animatable animatable) {
        // With no image info there is no resize, and the view keeps its previous size.
        if (imageInfo != null) {
            int width = imageInfo.getWidth();
            int height = imageInfo.getHeight();
            int viewHeight = height;
            int viewWidth = width;
            Resources resources = AppContext.getInstance().getResources();
            Configuration conf = resources.getConfiguration();
            if(conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // set the image views' bounds
                if(width != AppContext.screenWidth) {
                    int realHeight = 0;
                    // Example: screenWidth 1080 and a 540x720 image give 1080*720/540 = 1440, so
                    // the view becomes 1080x1440. Integer division drops any remainder.
                    realHeight = AppContext.screenWidth * height / width;

                    viewHeight = realHeight;
                    viewWidth = AppContext.screenWidth;
                }
            } else {
                if(height != AppContext.screenWidth) {
                    int realWidth = 0;
                    // Example: screenWidth 1080 and an 800x600 image give 1080*800/600 = 1440, so
                    // the view becomes 1440x1080.
                    realWidth = AppContext.screenWidth * width / height;

                    viewWidth = realWidth;
                    viewHeight = AppContext.screenWidth;
                }
            }
            view.update(viewWidth, viewHeight);
        }
    }
}
