/*
 * Handles one page of the picture list for a PicturePresenter, showing the parsed pictures and
 * keeping page 1's raw reply as the offline cache.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.PicData;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

class PictureCallback implements RequestCallback {
  final PicturePresenter presenter;
  final int page;

  PictureCallback(PicturePresenter presenter, int page) {
    this.presenter = presenter;
    this.page = page;
  }

  /**
   * With items present only the incremental loading flag is reset; an empty list gets the full
   * loading view.
   */
  @Override public void onStart() {
    if (presenter.view.hasItems()) {
      presenter.view.setLoading(false);
    } else if (presenter.view.getItemCount() == 0) {
      presenter.view.showLoading();
    }
  }

  @Override public void onFailure() {
    // Only page 1 falls back to the cache, since only page 1 is cached; a failed later page just
    // ends loading.
    if (page == 1) {
      presenter.loadCachedPictures();
    }
    presenter.view.hideLoading();
  }

  @Override public void onSuccess(String json) {
    BaseResponse<PicData> result =
        (BaseResponse<PicData>) JsonUtils.fromJson(json, new PictureResponseType(this).getType());
    if (result != null && result.isSuccess()) {
      if (page == 1) {
        SharedPreferencesUtil.getInstance().setDayPicCache(json);
      }
      presenter.view.showPictures(result.data);
    } else {
      if (page == 1) {
        presenter.loadCachedPictures();
      }
    }
    presenter.view.hideLoading();
  }
}
