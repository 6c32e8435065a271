package com.dorvatro.content;

import com.dorvatro.bean.RegionInfo;
import com.dorvatro.bean.UserInfo;

/**
 * Implemented by UserAddressPresenter: the user's address profile, the stored regions and logout.
 */
public interface UserAddressView {

  void loadUserInfo();

  RegionInfo getRegion();

  void saveAddress(UserInfo userInfo);

  void logout();
}
