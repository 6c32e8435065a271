/*
 * Drives the my-magazines screen. showLoading requests the user's magazines through
 * MagazineCallback. showSelected clears a magazine's stored content on a background
 * MagazineSaveTask. The two package methods serve those helpers: one deletes a single article's
 * cached images and its database record, and the other reloads the list from the database.
 */
package com.dorvatro.content;

import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.db.Article;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.cache.HttpCache;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.contract.MagazineHost;

import java.util.List;

public class MagazinePresenterImpl implements MagazineSelectView {
    /**
     * Request tag sent with the my-magazines request.
     */
    private final String magazineTag = "mymagazine";
    MagazineHost view;
    private UserInfo.User user;

    public MagazinePresenterImpl(MagazineHost view, UserInfo.User user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void showLoading() {
        BaseApi.getMyMagazines(this.user.id, this.magazineTag, new MagazineCallback(this));
    }

    @Override
    public void showSelected(Magazine magazine) {
        new Thread(new MagazineSaveTask(this, magazine)).start();
    }

    /**
     * The image URLs exist only inside the stored article JSON, so it is parsed before the article
     * row is deleted. A stored article must exist for the id, because the lookup result is used
     * directly.
     */
    void deleteArticleFiles(String articleId) {
        Article article = DBUtils.getArticle(view.getContext(), articleId);
        ArticleData data = JsonUtils.fromJson(article.getArticle_json(),
                ArticleData.class);
        // An article whose JSON has no parseable data or no images is still deleted.
        if (data != null && data.imgList != null && data.imgList.size() > 0) {
            List<ArticleData.ArticleImage> imgList = data.imgList;
            for (ArticleData.ArticleImage articleImage : imgList) {
                HttpCache.removeCache(articleImage.imageSmallUrl);
            }
        }
        article.delete();
    }

    /**
     * Fallback for MagazineCallback: shows the magazine list as stored locally.
     */
    final void refreshMagazineList() {
        List<Magazine> magazines = DBUtils.getMyMagazine(view.getContext());
        view.showMagazines(magazines);
    }
}
