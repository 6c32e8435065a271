/*
 * Download callback for one article image: once the cache delivers the file, it hands that image
 * and its file to the presenter's view for the page. Progress and failure are ignored, so an image
 * that fails to load is simply left unset.
 */
package com.dorvatro.content;

import com.dorvatro.bean.ArticleData;
import com.dorvatro.cache.CacheCallback;

import java.io.File;

/**
 * 文章图片下载完成后放入页面。
 */
class ArticleImageCallback implements CacheCallback {
    final ArticlePresenterImpl presenter;
    private final ArticleData.ArticleImage image;

    ArticleImageCallback(ArticlePresenterImpl presenter, ArticleData.ArticleImage image) {
        this.presenter = presenter;
        this.image = image;
    }

    @Override
    public void onProgress(int currentSize, int fullSize) {
    }

    @Override
    public void onSuccess(File file) {
        // The image captured at construction tells the view which slot on the page the downloaded
        // file belongs to.
        presenter.view.setWebImg(image, file);
    }

    @Override
    public void onFailure() {
    }
}
