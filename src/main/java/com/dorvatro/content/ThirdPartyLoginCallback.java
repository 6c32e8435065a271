/*
 * Handles the server reply to a social-platform login for LoginPresenter. On success it clears
 * local likes, scan log and bookmarks, stores the user, announces the login and closes the screen,
 * just as LoginCallback does.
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
import com.umeng.socialize.bean.SHARE_MEDIA;

class ThirdPartyLoginCallback implements RequestCallback {

  final LoginPresenter presenter;
  final SHARE_MEDIA shareMedia;

  ThirdPartyLoginCallback(LoginPresenter presenter, SHARE_MEDIA shareMedia) {
    this.presenter = presenter;
    this.shareMedia = shareMedia;
  }

  /**
   * Loading was already shown by LoginAuthListener, so nothing is done at start.
   */
  @Override public void onStart() {

  }

  /**
   * A network failure is reported as an error for the originating platform, named through
   * showOauthError.
   */
  @Override public void onFailure() {
    presenter.view.hideLoading();
    presenter.showOauthError(shareMedia);
  }

  @Override public void onSuccess(String json) {
    presenter.view.hideLoading();
    UserInfo userInfo = JsonUtils.fromJson(json, UserInfo.class);
    if (userInfo != null && userInfo.isSuccess()) {
      LikeUtils.clearLikes(presenter.view.getContext());
      DBUtils.deleteAllScanLog(presenter.view.getContext());
      DBUtils.deleteAllBookmark(presenter.view.getContext());
      SharedPreferencesUtil.getInstance().setUser(userInfo.data);
      AppContext.notifyLogin(presenter.view.getContext());
      presenter.view.showToast(presenter.view.getContext().getString(R.string.str_login_success));
      presenter.view.close();
    } else {
      // The server's resultMsg is preferred when non-empty; otherwise the generic login-failed
      // string is shown.
      if (userInfo != null && userInfo.result != null
          && !TextUtils.isEmpty(userInfo.result.resultMsg)) {
        presenter.view.showToast(userInfo.result.resultMsg);
      } else {
        presenter.view.showToast(presenter.view.getContext().getString(R.string.str_login_falie));
      }
    }
  }
}
