/*
 * Background job that clears one magazine's downloaded content. For each stored catalog entry it
 * removes the entry's image from the HTTP cache, deletes the article and its images through the
 * presenter, and then deletes the entry. After that it writes the magazine back with state 0 and
 * tells the view it is saved.
 */
package com.dorvatro.content;

import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.cache.HttpCache;

import java.util.List;

class MagazineSaveTask implements Runnable {
    final Magazine magazine;
    final MagazinePresenterImpl presenter;

    MagazineSaveTask(MagazinePresenterImpl presenter, Magazine magazine) {
        this.presenter = presenter;
        this.magazine = magazine;
    }

    @Override
    public void run() {
        this.presenter.view.showLoading();
        List<ArticleCatalog> articleCatalogList = DBUtils
                .getArticleCatalog(this.presenter.view.getContext(), this.magazine.magazineId);
        // A null catalog list skips the deletion loop, but the magazine is still reset, written
        // back and reported as saved.
        if (articleCatalogList != null) {
            for (ArticleCatalog catalog : articleCatalogList) {
                HttpCache.removeCache(catalog.imageUrl);
                // Each article is deleted before its catalog entry, so the article id is still
                // available from the entry.
                this.presenter.deleteArticleFiles(catalog.articleId);
                catalog.delete();
            }
        }
        // The reset state is what insertOrReplaceMyMagazine writes into the stored magazine row.
        this.magazine.state = 0;
        DBUtils.insertOrReplaceMyMagazine(this.presenter.view.getContext(), this.magazine);
        this.presenter.view.hideLoading();
        this.presenter.view.onSaved();
    }
}
