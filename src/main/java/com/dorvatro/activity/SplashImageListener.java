/*
 * Image controller listener for the splash ad that starts the countdown once an image is shown and
 * otherwise schedules the skip.
 */
package com.dorvatro.activity;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class SplashImageListener extends BaseControllerListener {

    final SplashActivity activity;

    SplashImageListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        handleImageResult(id, (ImageInfo) imageInfo, animatable);
    }

    public void handleImageResult(String id, ImageInfo imageInfo, Animatable animatable) {
        // A null image info is treated as a failure, the same as onFailure.
        if (imageInfo == null) {
            this.activity.scheduleSkip();
        } else {
            this.activity.adContainer.setVisibility(View.VISIBLE);
            // The first countdown tick comes one second after the ad appears, and SplashHandler
            // continues from there.
            this.activity.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        this.activity.scheduleSkip();
    }

}
