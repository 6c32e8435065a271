/*
 * Callbacks for an article screen: the presenter sets the HTML body, then fills in each image and
 * video thumbnail as its file finishes downloading, and can open a magazine cover.
 */
package com.dorvatro.contract;

import android.app.Activity;

import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.db.Magazine;

import java.io.File;

/**
 * 文章详情页面（ArticleFragment），由 ArticlePresenterImpl 驱动。
 */
public interface ArticleView {

    /** 显示文章HTML */
    void setContent(String content);

    /** 图片下载完成，放入文章 */
    void setWebImg(ArticleData.ArticleImage image, File file);

    /** 视频图片下载完成，放入文章 */
    void setVideoImg(ArticleData.ArticleVideo video, File file);

    void showLoading();

    void dissMissLoading();

    Activity getUIContext();

    /** 打开杂志封面 */
    void launchCover(Magazine magazine);
}
