/*
 * Loads a magazine's article catalog, preferring the local database copy and requesting it from
 * the server only when none is stored.
 */
package com.dorvatro.content;

import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.contract.MagazineCatalogView;

import java.util.List;

public class CatalogPresenter implements CatalogLoader {

  /**
   * Package-private so CatalogCallback can reach the view.
   */
  MagazineCatalogView view;
  private Magazine magazine;

  public CatalogPresenter(MagazineCatalogView view, Magazine magazine) {
    this.magazine = magazine;
    this.view = view;
  }

  @Override public void loadCatalog() {
    List<ArticleCatalog> catalogList =
        DBUtils.getArticleCatalog(view.getContext(), magazine.magazineId);
    // A null or empty local list both count as missing; the network reply then reaches the view
    // through CatalogCallback.
    if (catalogList != null && catalogList.size() > 0) {
      view.showCatalog(catalogList);
    } else {
      BaseApi.getCatalog(magazine.magazineId, "catalog", new CatalogCallback(this));
    }
  }
}
