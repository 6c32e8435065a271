/*
 * Presents the login screen for name-and-password login and for social login through the Umeng
 * social SDK. Password login calls UserApi.login with a LoginCallback. Social login needs
 * showShareMenu first, since it creates the service used later; shareTo starts OAuth,
 * LoginAuthListener fetches the profile through ShareUserInfoListener, and registerThirdParty
 * sends it to the server for ThirdPartyLoginCallback.
 */
package com.dorvatro.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.api.UserApi;
import com.dorvatro.contract.LoginView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/****
 * 登录
 */
public class LoginPresenter implements ShareView {

  LoginView view;
  /**
   * Set only by showShareMenu; shareTo and onShareActivityResult dereference it, so showShareMenu
   * must run before them.
   */
  private UMSocialService socialService;

  public LoginPresenter(LoginView view) {
    this.view = view;
  }

  @Override public void shareContent(String name, String password) {
    // The name is checked first, so with both fields empty only the name prompt shows and no
    // request is sent.
    if (TextUtils.isEmpty(name)) {
      view.showToast(view.getContext().getString(R.string.str_name_empty));
    } else if (TextUtils.isEmpty(password)) {
      view.showToast(view.getContext().getString(R.string.str_password_empty));
    } else {
      UserApi.login(name, password, "login", new LoginCallback(this));
    }
  }

  /**
   * 初始化第三方登录平台
   */
  @Override public void showShareMenu() {
    socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    // The platform handlers are added only while AppContext's static flag is unset, so later calls
    // just fetch the service again.
    if (!AppContext.socialLoginInitialized) {
      AppContext.socialLoginInitialized = true;
      // 添加新浪SSO授权
      SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
      socialService.getConfig().setSsoHandler(sinaSsoHandler);
      socialService.getConfig().setSinaCallbackUrl("https://api.weibo.com/oauth2/default.html");
      // 添加QQ、QZone平台
      new UMQQSsoHandler((Activity) view.getContext(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
          .addToSocialSDK();
      new QZoneSsoHandler((Activity) view.getContext(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
          .addToSocialSDK();
      // 添加微信、微信朋友圈平台
      // 注意：在微信授权的时候，必须传递appSecret
      new UMWXHandler(view.getContext(), "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET").addToSocialSDK();
      // 支持微信朋友圈
      UMWXHandler wxCircleHandler =
          new UMWXHandler(view.getContext(), "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
      wxCircleHandler.setToCircle(true);
      wxCircleHandler.addToSocialSDK();
    }
  }

  /**
   * Sends the platform identity to the server; the SHARE_MEDIA value travels with the callback so
   * a failure can name the platform.
   */
  final void registerThirdParty(String userId, String userName, String accessToken,
      String accessKey, String accessSecret, String accessType, SHARE_MEDIA share_media) {
    //注册第三方登录用户
    UserApi.clientLogin(userId, userName, accessToken, accessKey, accessSecret, accessType,
        "sysinfo", new ThirdPartyLoginCallback(this, share_media));
  }

  final void showOauthError(SHARE_MEDIA shareMedia) {
    // Any platform other than SINA, QQ or WEIXIN leaves the label empty, so the toast shows only
    // the generic failure text.
    String platform = "";
    if (shareMedia == SHARE_MEDIA.SINA) {
      platform = "新浪微博";
    } else if (shareMedia == SHARE_MEDIA.QQ) {
      platform = "QQ";
    } else if (shareMedia == SHARE_MEDIA.WEIXIN) {
      platform = "微信";
    }
    view.showToast(platform + view.getContext().getString(R.string.str_other_login_failed));
  }

  /**
   * 登录第三方平台
   */
  @Override public void shareTo(SHARE_MEDIA shareMedia) {
    socialService.doOauthVerify(view.getContext(), shareMedia, new LoginAuthListener());
  }

  /**
   * 回调处理
   */
  @Override
  public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
    // The SSO handler is looked up by request code; results for codes with no registered handler
    // are ignored.
    UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }

  //////////////////// 内部类 ////////////////////
  class LoginAuthListener implements SocializeListeners.UMAuthListener {

    final LoginPresenter presenter = LoginPresenter.this;

    @Override public void onStart(SHARE_MEDIA shareMedia) {
      // For WEIXIN no loading is shown and a prompt appears only when no unexpired token is
      // stored; other platforms show loading.
      if (shareMedia.equals(SHARE_MEDIA.WEIXIN)) {
        if (!OauthHelper.isAuthenticatedAndTokenNotExpired(view.getContext(), shareMedia)) {
          view.showToast(view.getContext().getString(R.string.str_wx_prompt));
        }
      } else {
        view.showLoading();
      }
    }

    @Override public void onComplete(Bundle bundle, SHARE_MEDIA shareMedia) {
      // Authorization alone is not enough: the platform profile is fetched next, with the OAuth
      // bundle passed along for the token fields.
      view.showLoading();
      socialService.getPlatformInfo(view.getContext(), shareMedia, new ShareUserInfoListener(this,
          shareMedia, bundle));
    }

    @Override public void onError(SocializeException e, SHARE_MEDIA shareMedia) {
      view.hideLoading();
      showOauthError(shareMedia);
    }

    @Override public void onCancel(SHARE_MEDIA shareMedia) {
      view.hideLoading();
      showOauthError(shareMedia);
    }
  }
}
