/*
 * Handles the logout reply for a SettingsPresenter: on success it clears local likes, scan log,
 * bookmarks and the stored user, announces the logout and confirms; otherwise, or on network
 * failure, it shows an error.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.more.ResultInfo;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.LikeUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

class LogoutCallback implements RequestCallback {

  /**
   * The same SharedPreferencesUtil instance SettingsPresenter used to read the user id is reused
   * here to clear the user.
   */
  final SharedPreferencesUtil util;
  final SettingsPresenter presenter;

  LogoutCallback(SettingsPresenter presenter, SharedPreferencesUtil util) {
    this.presenter = presenter;
    this.util = util;
  }

  @Override public void onStart() {
    presenter.view.showLoading();
  }

  @Override public void onFailure() {
    presenter.view.hideLoading();
    presenter.view.showMessage(presenter.view.getViewContext().getString(R.string.str_net_error));
  }

  @Override public void onSuccess(String json) {
    presenter.view.hideLoading();
    ResultInfo info = JsonUtils.fromJson(json, ResultInfo.class);
    // Success needs a parsed reply whose result reports success; anything else keeps the user
    // logged in locally.
    if (info != null && info.result != null && info.result.isSuccess()) {
      LikeUtils.clearLikes(presenter.view.getViewContext());
      DBUtils.deleteAllScanLog(presenter.view.getViewContext());
      DBUtils.deleteAllBookmark(presenter.view.getViewContext());
      util.clearUser();
      AppContext.notifyLogout(presenter.view.getViewContext());
      presenter.view.showMessage(presenter.view.getViewContext().getString(R.string.str_loginout_success));
    } else {
      presenter.view.showMessage(presenter.view.getViewContext().getString(R.string.str_loginout_faile));
    }
  }
}
