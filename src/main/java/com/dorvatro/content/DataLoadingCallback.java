package com.dorvatro.content;

/**
 * cng/lbsarticle 的回调：与 cng/article 的 LoadingCallback 相同，开始时显示加载，失败时隐藏，成功交给 presenter 解析。
 */
class DataLoadingCallback extends LoadingCallback {

    DataLoadingCallback(ArticlePresenterImpl presenter) {
        super(presenter);
    }
}
