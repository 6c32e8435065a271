/*
 * Callbacks for one image load: its start, a failure with a reason, the completed bitmap, or a
 * cancellation.
 */
package com.lanbelia.imageloader.core.assist;

import android.graphics.Bitmap;

/**
 * 图片加载过程的回调
 */
public interface ImageLoadingListener {

	void onLoadingStarted();

	void onLoadingFailed(FailReason failReason);

	void onLoadingComplete(Bitmap loadedImage);

	void onLoadingCancelled();
}
