/*
 * Parses the scenic-area response as BaseResponse<ScenicAreaData> and hands its area field to the
 * view. It never touches a loading indicator.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.cng.core.net.RequestCallback;
import com.dorvatro.R;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.ScenicAreaData;
import com.dorvatro.utils.JsonUtils;

/**
 * Shows the scenic areas, or an error text on network or data failure.
 */
class ScenicAreaCallback implements RequestCallback {
    final LocationPresenter presenter;

    ScenicAreaCallback(LocationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure() {
        presenter.view.showMessage(presenter.view.getContext().getString(R.string.str_net_error));
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            BaseResponse<ScenicAreaData> data = JsonUtils.fromJson(result, new ScenicAreaTypeToken(this).getType());
            // Requires success and non-null data. Any other case, including an empty result, falls
            // through to the data-error message below.
            if (null != data && data.isSuccess() && null != data.data) {
                ScenicAreaData area = data.data;
                presenter.view.onAreasLoaded(area.area);
                return;
            }
        }

        presenter.view.showMessage(presenter.view.getContext().getString(R.string.str_data_error));
    }
}
