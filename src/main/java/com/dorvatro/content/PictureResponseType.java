/*
 * Gson type token capturing BaseResponse<PicData> so PictureCallback can parse a live picture page
 * reply.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.PicData;
import com.google.gson.reflect.TypeToken;

class PictureResponseType extends TypeToken<BaseResponse<PicData>> {

  final PictureCallback callback;

  PictureResponseType(PictureCallback callback) {
    this.callback = callback;
  }
}
