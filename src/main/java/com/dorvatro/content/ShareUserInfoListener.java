/*
 * Receives a social platform's profile after OAuth and, on status 200 with data, combines it with
 * the OAuth bundle to register the user through LoginPresenter; otherwise it ends loading and
 * shows the platform error.
 */
package com.dorvatro.content;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class ShareUserInfoListener implements SocializeListeners.UMDataListener {

  final LoginPresenter.LoginAuthListener authListener;
  final SHARE_MEDIA shareMedia;
  final Bundle bundle;

  ShareUserInfoListener(LoginPresenter.LoginAuthListener authListener, SHARE_MEDIA shareMedia,
      Bundle bundle) {
    this.authListener = authListener;
    this.shareMedia = shareMedia;
    this.bundle = bundle;
  }

  @Override public void onStart() {
  }

  @Override public void onComplete(int status, Map<String, Object> info) {
    String userId = "";
    String accessKey = "";
    String accessToken = "";
    String accessSecret = "";
    // SINA has no access key and takes its token from access_token, or from access_key when that
    // is absent; QQ supplies openid as the key. Other platforms leave all four fields empty.
    if (shareMedia == SHARE_MEDIA.SINA) {
      userId = bundle.getString("uid");
      accessKey = "";
      accessSecret = bundle.getString("expires_in");
      if (bundle.containsKey("access_token")) {
        accessToken = bundle.getString("access_token");
      } else if (bundle.containsKey("access_key")) {
        accessToken = bundle.getString("access_key");
      }
    } else if (shareMedia == SHARE_MEDIA.QQ) {
      userId = bundle.getString("uid");
      accessKey = bundle.getString("openid");
      accessSecret = bundle.getString("expires_in");
      accessToken = bundle.getString("access_token");
    }
    if (status == 200 && info != null) {
      // Any platform other than QQ is reported with the type sina, including WEIXIN.
      String accessType = shareMedia == SHARE_MEDIA.QQ ? "qq" : "sina";
      // The profile's screen_name entry becomes the user name.
      String userName = (String) info.get("screen_name");
      authListener.presenter.registerThirdParty(userId, userName, accessToken, accessKey,
          accessSecret, accessType, shareMedia);
    } else {
      authListener.presenter.view.hideLoading();
      authListener.presenter.showOauthError(shareMedia);
    }
  }
}
