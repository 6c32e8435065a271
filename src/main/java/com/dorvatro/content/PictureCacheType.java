/*
 * Gson type token capturing BaseResponse<PicData>, used by PicturePresenter to parse the cached
 * first-page picture reply.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.PicData;
import com.google.gson.reflect.TypeToken;

class PictureCacheType extends TypeToken<BaseResponse<PicData>> {
  final PicturePresenter presenter;

  PictureCacheType(PicturePresenter presenter) {
    this.presenter = presenter;
  }
}
