/*
 * Drives the registration request's UI: a loading dialog from start to finish, then one of three
 * outcomes chosen from the parsed response. A successful result stores the user, marks the app as
 * logged in, broadcasts AppContext.LOGIN and closes the screen.
 */
package com.dorvatro.activity.more;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cng.core.net.RequestCallback;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

/**
 * 网络请求回调
 */
class RegisterResponseCallback implements RequestCallback {
    final RegisterActivity activity;

    RegisterResponseCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onFailure() {
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.str_net_error), true);
    }

    @Override
    public void onSuccess(String responseInfo) {
        activity.hideLoading();
        UserInfo info = JsonUtils.fromJson(responseInfo, UserInfo.class);

        if (info != null && info.result != null && info.result.isSuccess()) {

            SharedPreferencesUtil.getInstance().setUser(info.data);
            AppContext.onUserLogin(activity);
            // A local broadcast, so only receivers registered inside this app process see the
            // login.
            final LocalBroadcastManager manager=LocalBroadcastManager.getInstance(activity);
            manager.sendBroadcast(new Intent(AppContext.LOGIN));
            activity.showToast(activity.getString(R.string.str_register_success), true);

            activity.finish();
            return;
        } else if (info != null && info.result != null) {
            activity.showToast(info.result.error_msg, true);
            return;
        }
        // Reached when parsing gave null or the response has no result, so only the generic
        // failure message is shown.
        activity.showToast(activity.getString(R.string.str_register_faile), true);
    }

}
