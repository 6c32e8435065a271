/*
 * Handles the location report started by LocationPresenter.reportLocation. It keeps the
 * presenter's uploading flag set from start until failure or success, and reportLocation skips new
 * requests while that flag is true. Every outcome hides the loading indicator. Only a successful,
 * non-null LBSData reaches onLbsDataLoaded.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.cng.core.net.RequestCallback;
import com.cng.core.io.FileUtils;
import com.dorvatro.R;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.LBSData;
import com.dorvatro.utils.JsonUtils;

class LbsUploadCallback implements RequestCallback {
    final LocationPresenter presenter;

    LbsUploadCallback(LocationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        // Set before any result arrives, so repeated reportLocation calls do not start overlapping
        // uploads.
        presenter.uploading = true;

        presenter.view.showLoading();
    }

    @Override
    public void onFailure() {
        // Cleared on failure so a later report can retry.
        presenter.uploading = false;
        presenter.view.hideLoading();
        presenter.view.showMessage(presenter.view.getContext().getString(R.string.str_net_error));
    }

    @Override
    public void onSuccess(String result) {
        // Writes the raw response to lbs.txt in the app's private files directory before any check
        // on it.
        FileUtils.writeString(result,
                presenter.view.getContext().getFilesDir().getPath() + "/lbs.txt");
        // Cleared before parsing, so a bad or empty response does not block future uploads.
        presenter.uploading = false;
        if (!TextUtils.isEmpty(result)) {
            BaseResponse<LBSData> data = JsonUtils.fromJson(result, new LbsUploadTypeToken(this).getType());
            // The data is delivered first and loading hidden after it; the other two branches only
            // hide loading.
            if (null != data && data.isSuccess() && null != data.data) {
                presenter.view.onLbsDataLoaded(data.data);
                presenter.view.hideLoading();
            } else {
                presenter.view.hideLoading();
            }
        } else {
            presenter.view.hideLoading();
        }
    }
}
