/*
 * Callbacks a presenter uses to show an app recommendation or fall back to cached data, toggle a
 * loading indicator and show short messages.
 */
package com.dorvatro.contract;

import android.content.Context;

import com.dorvatro.bean.more.AppRecommend;

/**
 * “更多”页（MoreFragment）：应用推荐与账号操作的结果，由 SettingsPresenter 驱动。
 */
public interface AppRecommendView {

    void showRecommend(AppRecommend recommend);

    /**
     * 请求失败时显示缓存的推荐。
     */
    void showCachedRecommend();

    void showLoading();

    void hideLoading();

    Context getViewContext();

    void showMessage(String msg);
}
