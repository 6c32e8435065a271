/*
 * Puts freshly loaded user info into UseInfoEditActivity on the UI thread and fills in its fields.
 */
package com.dorvatro.activity.more;

import android.net.Uri;
import android.text.TextUtils;

import com.dorvatro.bean.UserInfo;
import com.dorvatro.utils.SharedPreferencesUtil;

/**
 * 更新用户信息
 */
class UpdateUserInfoRunnable implements Runnable {
	final UseInfoEditActivity activity;
	final UserInfo userInfo;

	UpdateUserInfoRunnable(UseInfoEditActivity activity, UserInfo userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		// Assigning userInfo is what enables the field edits, the region change and the scan-code
		// action, which all check it for null.
		activity.userInfo = userInfo;
		String fullName = userInfo.data.fullname;
		// An empty full name falls back to the userName of the stored user.
		if (TextUtils.isEmpty(fullName)) {
			fullName = SharedPreferencesUtil.getInstance().getUser().userName;
		}
		activity.nameText.setText(fullName);
		activity.avatarView.setImageURI(Uri.parse(userInfo.data.qrcodeUrl));
		activity.emailText.setText(userInfo.data.email);
		activity.phoneText.setText(userInfo.data.mobile);
		activity.postalCodeText.setText(userInfo.data.postalcode);
		activity.addressText.setText(userInfo.data.address);
	}
}
