/*
 * Toolbar save click: hands the activity's edited userInfo, which is null until loaded, to the
 * presenter's saveAddress.
 */
package com.dorvatro.activity.more;

import android.view.View;

/**
 * 保存用户信息点击事件
 */
class SaveUserInfoListener implements View.OnClickListener {
    final UseInfoEditActivity activity;

    SaveUserInfoListener(UseInfoEditActivity se) {
        this.activity = se;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.saveAddress(activity.userInfo);
    }
}
