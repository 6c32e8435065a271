/*
 * Gson type token that captures BaseResponse<ArticleCatalogListData> for parsing catalog replies
 * in CatalogCallback.
 */
package com.dorvatro.content;

import com.dorvatro.bean.ArticleCatalogListData;
import com.dorvatro.bean.BaseResponse;
import com.google.gson.reflect.TypeToken;

class CatalogResponseType extends TypeToken<BaseResponse<ArticleCatalogListData>> {

  final CatalogCallback callback;

  CatalogResponseType(CatalogCallback callback) {
    this.callback = callback;
  }
}
