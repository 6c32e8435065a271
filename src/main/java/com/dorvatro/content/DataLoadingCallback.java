package com.dorvatro.content;

import com.cng.core.net.RequestCallback;

/**
 * cng/lbsarticle 的回调：开始时显示加载，失败时隐藏，成功交给 presenter 解析。
 */
class DataLoadingCallback implements RequestCallback {
    final ArticlePresenterImpl presenter;

    DataLoadingCallback(ArticlePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoading();
    }

    @Override
    public void onFailure() {
        presenter.view.dissMissLoading();
    }

    @Override
    public void onSuccess(String content) {
        presenter.onArticleLoaded(content);
    }
}
