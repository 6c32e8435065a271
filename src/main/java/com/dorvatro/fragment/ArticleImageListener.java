/*
 * Receives the final-image callback for an ArticleImageFragment's controller. It scales the
 * reported image size to the screen width and passes the result to the fragment's photo view. When
 * no image info is reported, nothing is resized.
 */
package com.dorvatro.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.Animatable;

import com.dorvatro.AppContext;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ArticleImageListener extends BaseControllerListener {
    /**
     * The fragment whose photoView is resized; the listener and the fragment share that view.
     */
    final ArticleImageFragment fragment;

    ArticleImageListener(ArticleImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The listener is declared raw, so the info arrives as Object and is cast back to
        // ImageInfo.
        ImageInfo info = (ImageInfo) imageInfo;
        applyImageSize(id,info,animatable);
    }

    /**
     * Portrait fits the width to screenWidth; landscape fits the height to screenWidth. Integer
     * math, e.g. 800x600 in portrait with screenWidth 1080: 1080*600/800 = 810, giving 1080x810.
     * If the dimension already matches, the image's own size is passed.
     */
    public void applyImageSize(String imageId, ImageInfo info, Animatable anim){
        if(info != null){
            int width = info.getWidth();
            int height = info.getHeight();
            int resultWidth = width;
            int resultHeight = height;
            // Orientation is read from the application context's configuration at the moment the
            // image arrives.
            int orientation = AppContext.getInstance().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if(width != AppContext.screenWidth){
                    resultWidth = AppContext.screenWidth;
                    resultHeight = (int) (float) resultWidth * height / width;
                }
            }else{
                // In landscape the height is compared with screenWidth. For example, 800x600 with
                // screenWidth 1080 gives resultHeight 1080 and resultWidth 1080*800/600 = 1440, so
                // 1440x1080.
                if(height != AppContext.screenWidth){
                    resultHeight = AppContext.screenWidth;
                    resultWidth = (int) (float) resultHeight * width / height;
                }
            }
            fragment.photoView.update(resultWidth,resultHeight);
        }
    }
}
