/*
 * Handles the name-and-password login reply for a LoginPresenter: on success it wipes local likes,
 * scan log and bookmarks, stores the returned user, announces the login and closes the screen;
 * otherwise it toasts an error.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.cng.core.net.RequestCallback;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.LikeUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

class LoginCallback implements RequestCallback {

  final LoginPresenter presenter;

  LoginCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onStart() {
    presenter.view.showLoading();
  }

  @Override public void onFailure() {
    presenter.view.hideLoading();
    presenter.view.showToast(presenter.view.getContext().getString(R.string.str_net_error));
  }

  @Override public void onSuccess(String json) {
    presenter.view.hideLoading();
    UserInfo userInfo = JsonUtils.fromJson(json, UserInfo.class);
    // Local data is cleared before the new user is stored, so likes, scan history and bookmarks
    // from an earlier account do not carry over.
    if (userInfo != null && userInfo.isSuccess()) {
      LikeUtils.clearLikes(presenter.view.getContext());
      DBUtils.deleteAllScanLog(presenter.view.getContext());
      DBUtils.deleteAllBookmark(presenter.view.getContext());
      SharedPreferencesUtil.getInstance().setUser(userInfo.data);
      AppContext.notifyLogin(presenter.view.getContext());
      presenter.view.showToast(presenter.view.getContext().getString(R.string.str_login_success));
      presenter.view.close();
    }
    else if (userInfo != null && userInfo.result != null
        && !TextUtils.isEmpty(userInfo.result.resultMsg)) {
      presenter.view.showToast(userInfo.result.resultMsg);
    } else {
      presenter.view.showToast(presenter.view.getContext().getString(R.string.str_login_falie));
    }
  }
}
