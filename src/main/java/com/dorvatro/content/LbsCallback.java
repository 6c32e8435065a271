/*
 * Handles the nearby-location request for LocationPresenter. It shows loading on start and hides
 * it when the request ends. A network failure shows the net-error text. On success, the JSON is
 * parsed as BaseResponse<LBSData>, and a successful response goes to the view together with the
 * presenter's current location.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.cng.core.net.RequestCallback;
import com.dorvatro.R;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.LBSData;
import com.dorvatro.utils.JsonUtils;

class LbsCallback implements RequestCallback {
    final LocationPresenter presenter;

    LbsCallback(LocationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoading();
    }

    @Override
    public void onFailure() {
        presenter.view.hideLoading();
        presenter.view.showMessage(presenter.view.getContext().getString(R.string.str_net_error));
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.hideLoading();
        // An empty result or an unsuccessful response just returns with loading hidden and no
        // message; unlike the scenic callbacks, no data-error text is shown.
        if (!TextUtils.isEmpty(result)) {
            BaseResponse<LBSData> data = JsonUtils.fromJson(result, new LbsTypeToken(this).getType());
            if (null != data && data.isSuccess()) {
                // data.data is passed on even if it is null, as long as the response reports
                // success.
                presenter.view.onLocated(data.data,presenter.location);
                return;
            }
        }
    }
}
