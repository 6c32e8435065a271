/*
 * Gson type token capturing BaseResponse<MagazineListData> so MagazineListParser can parse the
 * wrapped list.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.MagazineListData;
import com.google.gson.reflect.TypeToken;

class MagazineListType extends TypeToken<BaseResponse<MagazineListData>> {
  final MagazineListParser parser;

  MagazineListType(MagazineListParser parser) {
    this.parser = parser;
  }
}
