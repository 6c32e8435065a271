/*
 * Presents the settings screen: requests app recommendations and logs out the stored user through
 * UserApi.
 */
package com.dorvatro.content;

import com.dorvatro.api.UserApi;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.contract.AppRecommendView;

public class SettingsPresenter implements SettingsView {
  AppRecommendView view;

  public SettingsPresenter(AppRecommendView view) {
    this.view = view;
  }

  @Override public void showRecommend() {
    UserApi.getAppRecommend("recommendapp", new AppRecommendCallback(this));
  }

  @Override public void logout() {
    SharedPreferencesUtil util = SharedPreferencesUtil.getInstance();
    // Without a stored user nothing is sent and the view gets no feedback.
    if (util.getUser() != null) {
      UserApi.logout(util.getUser().id, "loginout", new LogoutCallback(this, util));
    }
  }
}
