/*
 * The screen driven by UserAddressPresenter: it shows loading, toasts and user info, and it is
 * told when a save or a logout finishes.
 */
package com.dorvatro.contract;

import android.content.Context;

import com.dorvatro.bean.RegionInfo;
import com.dorvatro.bean.UserInfo;

/**
 * 用户信息界面（UseInfoEditActivity），由 UserAddressPresenter 驱动。
 */
public interface AddressView {

    Context getViewContext();

    void showToast(String message);

    void showLoading();

    void hideLoading();

    void showUserInfo(UserInfo userInfo);

    /**
     * Takes a province, one of its cities, and a county within that city.
     */
    void setRegion(RegionInfo.ProvincesEntity p, RegionInfo.ProvincesEntity.CitysEntity c,
            RegionInfo.ProvincesEntity.CitysEntity.CountyEntity d);

    void onUserInfoSaved();

    /**
     * Called only after a confirmed logout, once local user data has been cleared.
     */
    void onLogout();
}
