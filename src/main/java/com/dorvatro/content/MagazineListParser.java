/*
 * Runs on the UI thread to parse the magazine list reply and hand its magazines to the view,
 * falling back to a data-error toast.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.dorvatro.R;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.MagazineListData;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.ToastUtils;

import java.lang.reflect.Type;

class MagazineListParser implements Runnable {

  final MagazineListCallback callback;
  final String json;

  MagazineListParser(MagazineListCallback callback, String json) {
    this.callback = callback;
    this.json = json;
  }

  @Override public void run() {
    callback.presenter.view.hideLoading();
    if (!TextUtils.isEmpty(json)) {
      Type listType = new MagazineListType(this).getType();
      BaseResponse<MagazineListData> magazines =
          (BaseResponse<MagazineListData>) JsonUtils.fromJson(json, listType);
      if (magazines != null && magazines.isSuccess()) {
        callback.presenter.view.showMagazines(magazines.data.magazineList);
        // Returning here is what skips the error toast; an empty body, a null parse or an
        // unsuccessful response all reach it.
        return;
      }

    }
    ToastUtils.showToastResource(R.string.str_data_error);
  }
}
