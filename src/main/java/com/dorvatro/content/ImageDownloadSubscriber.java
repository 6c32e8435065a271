/*
 * Receives the result of a Fresco decoded-image fetch for one picture that is being saved. On
 * failure it hides the loading state and shows the download-failed toast. On success it hands the
 * bitmap, together with this subscriber, which carries the image and the save path, to an
 * ImageSaveTask on a new thread.
 */
package com.dorvatro.content;

import android.graphics.Bitmap;

import com.dorvatro.R;
import com.dorvatro.bean.PicData;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class ImageDownloadSubscriber extends BaseBitmapDataSubscriber {

    final PicData.ImageList image;
    final PicPresenterImpl presenter;
    final String savePath;

    ImageDownloadSubscriber(PicPresenterImpl presenter, PicData.ImageList image,
            String savePath) {
        super();
        this.presenter = presenter;
        this.image = image;
        this.savePath = savePath;
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        this.presenter.view.hideLoading();
        this.presenter.view.showToast(presenter.view.getActivity().getString(R.string.download_image_failed));

    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // Saving runs off the delivering thread, which PicPresenterImpl sets to Fresco's UI-thread
        // executor.
        new Thread(new ImageSaveTask(this, bitmap)).start();
    }

}
