/*
 * Keeps the article screen in step with the pager: each time a page is selected, it syncs the like
 * button with the stored like state for that article and lets unpaid articles trigger an update.
 */
package com.dorvatro.activity;

import android.support.v4.view.ViewPager;

import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.utils.LikeUtils;

class ArticlePageChangeListener implements ViewPager.OnPageChangeListener {

    final ArticleActivity activity;

    ArticlePageChangeListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        final ArticleBrowseBean bean = this.activity.adapter.getArticle(arg0);
        if (LikeUtils.isLiked(this.activity, bean.articleId, 0)) {
            this.activity.likeButton.setSelected(true);
        } else {
            this.activity.likeButton.setSelected(false);
        }

        // Paid articles skip postUpdate, and only unpaid ones call it.
        if (!bean.isPaid) {
            this.activity.postUpdate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
