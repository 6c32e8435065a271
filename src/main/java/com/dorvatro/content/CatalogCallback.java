/*
 * Receives the magazine catalog reply for a CatalogPresenter and passes the parsed article records
 * to its view.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.bean.ArticleCatalogListData;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.utils.JsonUtils;

class CatalogCallback implements RequestCallback {
  final CatalogPresenter presenter;

  CatalogCallback(CatalogPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onStart() {
    presenter.view.showLoading();
  }

  @Override public void onFailure() {
    presenter.view.hideLoading();
  }

  @Override public void onSuccess(String json) {
    // CatalogResponseType supplies the full generic type needed to parse the wrapped catalog data.
    BaseResponse<ArticleCatalogListData> catalogData =
        (BaseResponse<ArticleCatalogListData>) JsonUtils.fromJson(json,
            new CatalogResponseType(this).getType());

    if (catalogData != null && catalogData.isSuccess()) {
      presenter.view.showCatalog(catalogData.data.records);
    }
    // Loading is hidden after the success check, so a reply that fails to parse or reports failure
    // just ends loading with no catalog shown.
    presenter.view.hideLoading();
  }

}
