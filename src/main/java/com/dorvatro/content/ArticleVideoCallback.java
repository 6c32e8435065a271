/*
 * Download callback for one article video: when the cache delivers the file, the video entry and
 * its file go to the presenter's view. Progress and failure are ignored, so a failed download
 * leaves the page unchanged.
 */
package com.dorvatro.content;

import com.dorvatro.bean.ArticleData;
import com.dorvatro.cache.CacheCallback;

import java.io.File;

/**
 * 文章视频下载完成后放入页面。
 */
class ArticleVideoCallback implements CacheCallback {
    final ArticlePresenterImpl presenter;
    private final ArticleData.ArticleVideo video;

    ArticleVideoCallback(ArticlePresenterImpl presenter, ArticleData.ArticleVideo video) {
        this.presenter = presenter;
        this.video = video;
    }

    @Override
    public void onProgress(int currentSize, int fullSize) {
    }

    @Override
    public void onSuccess(File file) {
        // The video captured at construction identifies which video on the page receives the file.
        presenter.view.setVideoImg(video, file);
    }

    @Override
    public void onFailure() {
    }
}
