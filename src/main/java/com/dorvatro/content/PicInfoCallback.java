/*
 * Handles the request for a single picture's details. Loading is hidden on every outcome, and a
 * network failure shows the network-error toast. On success, a non-empty body that parses to a
 * successful response goes to showPicInfo.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.cng.core.net.RequestCallback;
import com.dorvatro.R;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.PicData;
import com.dorvatro.utils.JsonUtils;

class PicInfoCallback implements RequestCallback {

    final PicPresenterImpl presenter;

    PicInfoCallback(PicPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        this.presenter.view.showLoading();

    }

    @Override
    public void onFailure() {
        this.presenter.view.hideLoading();
        this.presenter.view.showToast(presenter.view.getActivity().getString(R.string.str_net_error));

    }

    @Override
    public void onSuccess(String content) {
        this.presenter.view.hideLoading();
        // An empty body, a null parse result or an unsuccessful response all fall through to the
        // data-error toast; the early return after showPicInfo is what keeps a success from also
        // showing that toast.
        if (!TextUtils.isEmpty(content)) {
            BaseResponse<PicData.ImageList> response = (BaseResponse<PicData.ImageList>) JsonUtils
                    .fromJson(content, new PicInfoTypeToken(this).getType());
            if (response != null && response.isSuccess()) {
                this.presenter.view.showPicInfo((PicData.ImageList) response.data);
                return;
            }
        }
        this.presenter.view.showToast(this.presenter.view.getActivity().getString(R.string.str_data_error));
    }

}
