/*
 * Loads and shows one article, then starts the follow-up work for it. showLoading takes a paid
 * article from the local database when it is stored, or else requests it from the network.
 * onArticleLoaded parses a network response, stores the article JSON and renders it. The article
 * is kept in articleData, which dismissLoading, showContent, showEmpty and showToast read to
 * download images and videos, fetch magazine info and open the image viewer. Those methods do
 * nothing until an article has been parsed.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.dorvatro.activity.ArticleImageActivity;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.db.Article;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.cache.HttpCache;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.contract.ArticleView;
import com.google.gson.Gson;

import java.util.List;

/**
 * Implements the content-package ArticleView while the view field has the contract-package
 * ArticleView type; the two share a simple name but are different types.
 */
public class ArticlePresenterImpl implements com.dorvatro.content.ArticleView {

    public ArticleView view;
    /**
     * Request tag passed with each BaseApi call made here.
     */
    public String articleTag = "article";
    /**
     * Last article parsed from the database or the network; a failed parse leaves the previous
     * value in place.
     */
    public ArticleData articleData;
    private ArticleBrowseBean browseBean;

    public ArticlePresenterImpl(ArticleView view, ArticleBrowseBean browseBean) {
        this.view = view;
        this.browseBean = browseBean;
    }

    @Override
    public void showLoading() {
        // An unpaid article is never loaded; the loading state is just dismissed.
        if (browseBean.isPaid) {
            // A stored copy is preferred, and onArticleLoaded stores each successful download, so
            // a paid article normally comes from the network only once.
            Article article = DBUtils.getArticle(view.getUIContext(), browseBean.articleId);
            if (article != null) {
                renderArticle(article.getArticle_json());
            } else {
                // An empty cid selects the plain article request with LoadingCallback; a non-empty
                // cid selects the LBS request with DataLoadingCallback.
                if (TextUtils.isEmpty(browseBean.cid)) {
                    BaseApi.getArticle(browseBean.articleId, null, articleTag, new LoadingCallback(this));
                } else {
                    BaseApi.getLbsArticle(browseBean.articleId, browseBean.cid, articleTag, new DataLoadingCallback(this));
                }
            }
        } else {
            view.dissMissLoading();
        }
    }

    /**
     * Parses JSON kept in the database into ArticleData; a null parse result dismisses loading
     * instead of rendering.
     */
    private void renderArticle(String json) {
        ArticleData articleData2 = JsonUtils.fromJson(json, ArticleData.class);
        if (articleData2 != null) {
            articleData = articleData2;
            boolean isNightEnable = SharedPreferencesUtil.getInstance().isNightEnable();
            // The rendered HTML depends on the night-mode setting and on the browse bean's
            // showMore flag, so both must be known before setContent.
            String content = articleData2.getProcessedContent(isNightEnable, browseBean.showMore);
            view.setContent(content);
        } else {
            view.dissMissLoading();
        }

    }

    /**
     * Handles a raw network response. On success it stores the article in the database under its
     * articleId, so the next showLoading takes the database branch, and then renders it. A null or
     * unsuccessful response only dismisses loading.
     */
    final void onArticleLoaded(String content) {
        BaseResponse<ArticleData> response = (BaseResponse<ArticleData>) JsonUtils
                .fromJson(content, new ArticleTypeToken(this).getType());
        if (response != null && response.isSuccess()) {
            articleData = (ArticleData) response.data;
            // Only the data part is re-serialised, which is the shape renderArticle parses back
            // with ArticleData.class.
            String json = new Gson().toJson(articleData);
            DBUtils.addArticle(view.getUIContext(), new Article(articleData.articleId, json));
            boolean isNightEnable = SharedPreferencesUtil.getInstance().isNightEnable();
            String articleContent = ((ArticleData) response.data).getProcessedContent(
                    isNightEnable, browseBean.showMore);
            view.setContent(articleContent);
        } else {
            view.dissMissLoading();
        }

    }

    @Override
    public ArticleData getArticleData() {
        return articleData;
    }

    @Override
    public void dismissLoading() {
        // Starts one cache download for each image's small URL; each ArticleImageCallback is given
        // the image it belongs to.
        if (articleData != null && articleData.imgList != null) {
            List<ArticleData.ArticleImage> imgList = articleData.imgList;
            for (ArticleData.ArticleImage articleImage : imgList) {
                HttpCache.download(articleImage.imageSmallUrl,
                        new ArticleImageCallback(this, articleImage));
            }
        }
    }

    @Override
    public void showToast(String imageId) {
        // Opens the image viewer on the full list, positioned at the image whose id was passed in.
        if (articleData != null && articleData.imgList != null && articleData.imgList.size() > 0) {
            ArticleImageActivity.start(view.getUIContext(), articleData.imgList,
                    findImageIndex(articleData.imgList, imageId));
        }
    }

    /**
     * Linear search on the image id in which the first match wins. An id that matches no entry
     * gives 0, so the viewer opens at the first image.
     */
    private int findImageIndex(List<ArticleData.ArticleImage> articleImages, String imageId) {
        int index = 0;
        for (int i = 0; i < articleImages.size(); i++) {
            if (imageId.equals(articleImages.get(i).id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void showContent() {
        // Starts one cache download for each video's src, pairing each callback with its video.
        if (articleData != null && articleData.videos != null) {
            List<ArticleData.ArticleVideo> videos = articleData.videos;
            for (ArticleData.ArticleVideo articleVideo : videos) {
                HttpCache.download(articleVideo.src,
                        new ArticleVideoCallback(this, articleVideo));
            }
        }

    }

    @Override
    public void showEmpty() {
        // Magazine info is requested only when the article names a non-empty magazineId.
        if (articleData != null && !TextUtils.isEmpty(articleData.magazineId)) {
            BaseApi.getMagazineInfo(articleData.magazineId, articleTag,
                    new MagazineCallback2(this));
        }
    }

}
