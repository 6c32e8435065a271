/*
 * Implements every loading callback as a no-op, so a subclass overrides only the events it needs.
 */
package com.lanbelia.imageloader.core.assist;

import android.graphics.Bitmap;

/**
 * 空实现, 只需重写关心的回调
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadingStarted() {
	}

	@Override
	public void onLoadingFailed(FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled() {
	}
}
