/*
 * Handles the find-password request's lifecycle. It shows loading on start and hides it on every
 * outcome, then reports either a network error or the server's reply.
 */
package com.dorvatro.activity.more;

import com.cng.core.net.RequestCallback;
import com.dorvatro.R;
import com.dorvatro.bean.more.ResultInfo;
import com.dorvatro.utils.JsonUtils;

class FindPasswordRequestCallback implements RequestCallback {

    final FindPasswordActivity activity;

    FindPasswordRequestCallback(FindPasswordActivity activity) {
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
    public void onSuccess(String content) {
        activity.hideLoading();
        ResultInfo result = JsonUtils.fromJson(content, ResultInfo.class);
        // On success the server's own result_msg is shown, not a local string, and the screen then
        // closes.
        if (result != null && result.result != null && result.result.isSuccess()) {
            activity.showToast(result.result.result_msg, true);
            activity.finish();
        } else if (result != null && result.result != null) {
            activity.showToast(result.result.result_msg, true);
        } else {
            // The local fallback string is used only when the reply cannot be parsed or has no
            // result object.
            activity.showToast(activity.getString(R.string.str_findpassword_faile), true);
        }
    }
}
