/*
 * Handles the my-magazines request for MagazinePresenterImpl. A successful response is shown in
 * the view and then stored in the database. A network failure, a null response or an unsuccessful
 * response falls back to the locally stored list through refreshMagazineList.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.MagazineListData;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.utils.JsonUtils;

class MagazineCallback implements RequestCallback {

    private final MagazinePresenterImpl presenter;

    MagazineCallback(MagazinePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        this.presenter.view.showLoading();
    }

    @Override
    public void onFailure() {
        // Loading is hidden here before the fallback; on the success path it is hidden at the end
        // of onSuccess, after either branch.
        this.presenter.view.hideLoading();
        this.presenter.refreshMagazineList();
    }

    @Override
    public void onSuccess(String content) {
        BaseResponse<MagazineListData> response = (BaseResponse<MagazineListData>) JsonUtils
                .fromJson(content,
                        new MagazineListTypeToken(this).getType());
        if (response == null || !response.isSuccess()) {
            this.presenter.refreshMagazineList();
        } else {
            // The view gets the server list before it is written to the database, and the same
            // list object is used for both.
            this.presenter.view.showMagazines(((MagazineListData) response.data).magazineList);
            DBUtils.addMyMagazine(this.presenter.view.getContext(),
                    ((MagazineListData) response.data).magazineList);
        }
        this.presenter.view.hideLoading();
    }
}
