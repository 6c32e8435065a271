/*
 * Handles an area-name scenic-list query. It shows loading on start and hides it on failure or
 * success. A network failure shows the net-error text. A parsed response with success and non-null
 * data is passed to the view whole; any other result shows the data-error text.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.cng.core.net.RequestCallback;
import com.dorvatro.R;
import com.dorvatro.bean.ScenicListData;
import com.dorvatro.utils.JsonUtils;

class ScenicListCallback implements RequestCallback {
    final LocationPresenter presenter;

    ScenicListCallback(LocationPresenter presenter) {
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
        if (!TextUtils.isEmpty(result)) {
            // Parsed directly as ScenicListData, which itself carries the success flag and data,
            // so no TypeToken is needed.
            ScenicListData data = JsonUtils.fromJson(result, ScenicListData.class);
            if (null != data && data.isSuccess() && null != data.data) {
                presenter.view.onScenicListLoaded(data);
                return;
            }
        }

        // Reached for an empty result, a parse that gave null, an unsuccessful response, or null
        // data.
        presenter.view.showMessage(presenter.view.getContext().getString(R.string.str_data_error));
    }
}
