/*
 * Drives the settings view through an app-recommend request: loading while it runs, then the
 * server list or, on any failure, the cached one.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.bean.more.AppRecommendInfo;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

class AppRecommendCallback implements RequestCallback {
  final SettingsPresenter presenter;

  AppRecommendCallback(SettingsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onStart() {
    presenter.view.showLoading();
  }

  @Override
  public void onFailure() {
    presenter.view.hideLoading();
    presenter.view.showCachedRecommend();
  }

  @Override
  public void onSuccess(String json) {
    presenter.view.hideLoading();
    AppRecommendInfo info = JsonUtils.fromJson(json, AppRecommendInfo.class);
    // Only a parsed reply whose result reports success is shown; a null parse, a missing result or
    // a failed result falls back to the cache.
    if (info != null && info.result != null && info.result.isSuccess()) {
      presenter.view.showRecommend(info.data);
      // The raw reply, not the parsed object, is cached, and only after a successful result, so
      // the cache holds the last good reply.
      SharedPreferencesUtil.getInstance().setMoreCache(json);
    } else {
      presenter.view.showCachedRecommend();
    }
  }
}
