/*
 * Callback for a magazine-info request: the reply is parsed, and if it holds magazine info, the
 * presenter's view opens that magazine's cover. Failures and incomplete replies are silently
 * ignored.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.MagazineSingle;
import com.dorvatro.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

/**
 * cng/maginfo 的回调：取到杂志后打开其封面。
 */
class MagazineCallback2 implements RequestCallback {
    final ArticlePresenterImpl presenter;

    MagazineCallback2(ArticlePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(String content) {
        // The anonymous TypeToken subclass keeps the generic BaseResponse<MagazineSingle> type for
        // Gson.
        BaseResponse<MagazineSingle> response = JsonUtils.fromJson(content,
                new TypeToken<BaseResponse<MagazineSingle>>() {}.getType());
        // Each level is checked in turn, so a missing layer anywhere skips launching instead of
        // throwing.
        if (response != null && response.isSuccess() && response.data != null && response.data.magazineInfo != null) {
            presenter.view.launchCover(response.data.magazineInfo);
        }
    }
}
