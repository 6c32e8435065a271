/*
 * Handles the home-page request started by HomePresenter.showError. A valid response is shown and
 * its raw JSON is stored as the home cache. A network failure or an unusable reply falls back to
 * presenter.loadCachedHome. Both loading indicators are cleared once the request completes.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.cng.core.net.RequestCallback;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.HomeData;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

class HomeLoadCallback implements RequestCallback {

    final HomePresenter presenter;

    HomeLoadCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        // 下拉刷新时只显示刷新圈
        if (!presenter.view.isRefreshing()) {
            presenter.view.showLoading();
        }
    }

    @Override
    public void onFailure() {
        presenter.loadCachedHome();
    }

    @Override
    public void onSuccess(String json) {
        // An empty body skips parsing, so it reaches the same cache fallback as a reply that fails
        // to parse.
        BaseResponse<HomeData> result = TextUtils.isEmpty(json) ? null
                : (BaseResponse<HomeData>) JsonUtils.fromJson(json, new HomeDataOwnerToken(this).getType());
        if (result != null && result.isSuccess() && result.data != null) {
            // Only a reply that parsed and is successful with data overwrites the cache, so the
            // last good home page survives bad replies.
            SharedPreferencesUtil.getInstance().setHomeCache(json);
            presenter.view.showHomeData(result.data);
        } else {
            presenter.loadCachedHome();
        }
    }

    @Override
    public void onComplete() {
        // Both the pull-to-refresh spinner and the loading view are reset here, whichever one
        // onStart used.
        presenter.view.setRefreshing(false);
        presenter.view.hideLoading();
    }
}
