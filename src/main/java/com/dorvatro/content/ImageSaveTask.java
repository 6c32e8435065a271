/*
 * Watermarks a downloaded image and saves it to storage, using the presenter, image and save path
 * held by the subscriber. The screen is then told whether that worked. The bitmap is copied when
 * the task is built, so the task owns its own pixels while it runs later.
 */
package com.dorvatro.content;

import android.graphics.Bitmap;

import com.dorvatro.R;
import com.dorvatro.utils.StorageUtils;

/**
 * 在后台线程给图片加水印并保存到存储卡。
 */
class ImageSaveTask implements Runnable {

    final ImageDownloadSubscriber subscriber;
    private final Bitmap bitmap;

    ImageSaveTask(ImageDownloadSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        // 在 onNewResultImpl 中复制：管线随后会关闭它自己的位图引用
        this.bitmap = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
    }

    @Override
    public void run() {
        PicPresenterImpl presenter = subscriber.presenter;
        Bitmap marked = presenter.drawWatermark(bitmap, subscriber.image);
        // A null watermark result, for example from a null bitmap, counts as a failure without
        // trying to save.
        boolean saved = marked != null && StorageUtils.saveBitmap(marked, subscriber.savePath);
        // Loading is hidden and a toast is shown on both outcomes. Only the message resource
        // differs.
        presenter.view.hideLoading();
        presenter.view.showToast(presenter.view.getActivity().getString(
                saved ? R.string.image_save_success : R.string.image_save_failed));
    }
}
