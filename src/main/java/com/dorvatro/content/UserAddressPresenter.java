/*
 * Presenter for the user info screen. It loads and saves the address through UserApi, reads the
 * stored region data, and logs out. AddressCallback serves both the load and the save, switching
 * on its save flag. AddressLogoutCallback clears local user data once the server confirms the
 * logout. Every request string, such as "address", is the tag passed with its call.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.api.UserApi;
import com.dorvatro.bean.RegionInfo;
import com.dorvatro.bean.UserInfo;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.more.ResultInfo;
import com.dorvatro.contract.AddressView;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.LikeUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

/****
 * 用户信息：地址的读取与保存、地区数据、退出登录
 */
public class UserAddressPresenter implements UserAddressView {
  AddressView view;

  public UserAddressPresenter(AddressView view) {
    this.view = view;
  }

  @Override public void loadUserInfo() {
    // The stored user's id identifies whose address to load.
    UserApi.getAddress(SharedPreferencesUtil.getInstance().getUser().id, "address",
        new AddressCallback(false));
  }

  /**
   * 地区数据由 SyncDataService 存入配置。
   */
  @Override public RegionInfo getRegion() {
    // The region data comes from shared preferences, with no network request.
    return SharedPreferencesUtil.getInstance().getRegionInfo(view.getViewContext());
  }

  @Override public void saveAddress(UserInfo userInfo) {
    UserApi.saveAddress(userInfo, "saveaddress", new AddressCallback(true));
  }

  @Override public void logout() {
    SharedPreferencesUtil util = SharedPreferencesUtil.getInstance();
    // Logout is skipped entirely when no user is stored.
    if (util.getUser() != null) {
      UserApi.logout(util.getUser().id, "loginout", new AddressLogoutCallback());
    }
  }

  //////////////////// 内部类 ////////////////////
  /**
   * user/address and user/saveaddress both answer with the saved address; only a load shows it.
   */
  class AddressCallback implements RequestCallback {
    /**
     * The flag is true for a save and false for a load. Both requests return the same UserInfo
     * shape.
     */
    final boolean save;

    AddressCallback(boolean save) {
      this.save = save;
    }

    @Override public void onStart() {
      view.showLoading();
    }

    @Override public void onFailure() {
      view.hideLoading();
      view.showToast(view.getViewContext().getString(R.string.str_net_error));
    }

    @Override public void onSuccess(String json) {
      view.hideLoading();
      UserInfo info = JsonUtils.fromJson(json, UserInfo.class);
      // A successful save shows a toast and notifies the view, while a successful load shows the
      // returned info.
      if (info != null && info.result != null && info.result.isSuccess() && info.data != null) {
        if (save) {
          view.showToast(view.getViewContext().getString(R.string.str_save_success));
          view.onUserInfoSaved();
        } else {
          view.showUserInfo(info);
        }
      } else if (info != null && info.result != null) {
        view.showToast(info.result.resultMsg);
      } else {
        // An unparseable reply, or one with no result, is reported as a network error.
        view.showToast(view.getViewContext().getString(R.string.str_net_error));
      }
    }
  }

  /**
   * Same reset as LogoutCallback, then the screen closes.
   */
  class AddressLogoutCallback implements RequestCallback {

    @Override public void onStart() {
      view.showLoading();
    }

    @Override public void onFailure() {
      view.hideLoading();
      view.showToast(view.getViewContext().getString(R.string.str_net_error));
    }

    @Override public void onSuccess(String json) {
      view.hideLoading();
      ResultInfo info = JsonUtils.fromJson(json, ResultInfo.class);
      // Local state is cleared only after the server confirms. The order is likes, scan logs,
      // bookmarks, then the stored user, before the app is notified and the view is told.
      if (info != null && info.result != null && info.result.isSuccess()) {
        LikeUtils.clearLikes(view.getViewContext());
        DBUtils.deleteAllScanLog(view.getViewContext());
        DBUtils.deleteAllBookmark(view.getViewContext());
        SharedPreferencesUtil.getInstance().clearUser();
        AppContext.notifyLogout(view.getViewContext());
        view.showToast(view.getViewContext().getString(R.string.str_loginout_success));
        view.onLogout();
      } else {
        view.showToast(view.getViewContext().getString(R.string.str_loginout_faile));
      }
    }
  }
}
