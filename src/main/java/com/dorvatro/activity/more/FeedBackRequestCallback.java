/*
 * Ties the feedback request's lifecycle to the screen. The loading dialog is shown on start and
 * hidden on both outcomes before any toast appears.
 */
package com.dorvatro.activity.more;

import com.cng.core.net.RequestCallback;
import com.dorvatro.R;
import com.dorvatro.bean.more.ResultInfo;
import com.dorvatro.utils.JsonUtils;

class FeedBackRequestCallback implements RequestCallback {

    final FeedBackActivity activity;

    FeedBackRequestCallback(FeedBackActivity activity) {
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
        // A null parse, a missing result object or a false isSuccess all lead to the generic
        // failure toast, and the screen stays open so the user can retry.
        ResultInfo result = JsonUtils.fromJson(content, ResultInfo.class);
        if (result != null && result.result != null && result.result.isSuccess()) {
            activity.showToast(activity.getString(R.string.str_feedback_success), true);
            // The screen closes only after a confirmed success, once the success toast has been
            // requested.
            activity.finish();
        } else {
            activity.showToast(activity.getString(R.string.str_feedback_faile), true);
        }
    }

}
