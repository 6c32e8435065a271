/*
 * Presents the picture pages: requests a page through PictureCallback, restores the cached first
 * page when needed, and opens the detail screen for a chosen image.
 */
package com.dorvatro.content;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorvatro.activity.PictureDetailsActivity;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.PicData;
import com.dorvatro.contract.PageView;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class PicturePresenter implements PictureView {
  PageView view;

  public PicturePresenter(PageView view) {
    this.view = view;
  }

  @Override public void showPage(int page) {
    BaseApi.getPicList(page, "piclist", new PictureCallback(this, page));
  }

  /**
   * Called by PictureCallback for page 1 when the request fails or the reply is unsuccessful; an
   * empty cache shows nothing.
   */
  final void loadCachedPictures() {
    String json = SharedPreferencesUtil.getInstance().getDayPicCache();
    if (!TextUtils.isEmpty(json)) {
      BaseResponse<PicData> result =
          (BaseResponse<PicData>) JsonUtils.fromJson(json, new PictureCacheType(this).getType());
      view.showPictures(result.data);
    }
  }

  @Override public void openDetails(ArrayList<PicData.ImageList> list, int position, int total) {
    Bundle bundle = new Bundle();
    // PictureDetailsActivity receives the image list, selected position and total under the keys
    // images, position and page.
    bundle.putParcelableArrayList("images", list);
    bundle.putInt("position", position);
    bundle.putInt("page", total);
    PictureDetailsActivity.start(view.getViewContext(), bundle);
  }
}
