/*
 * Presents the magazine list screen: requests magazines, shows categories from the server or from
 * stored preferences, and passes a chosen magazine to the view's cart.
 */
package com.dorvatro.content;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.MagazineCheckInfo;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.contract.MagazineListView;

public class MagazinePresenter implements MagazineView {

  MagazineListView view;

  public MagazinePresenter(MagazineListView view) {
    this.view = view;
  }

  @Override
  public void checkMagazine(String header, String foot, String iconUrl) {
    BaseApi.getMagazines(header, foot, iconUrl, new MagazineListCallback(this));
  }

  @Override
  public void showLoading() {
    // While AppContext marks categories stale they are fetched and MagazineCheckCallback handles
    // loading and display; otherwise the stored copy is shown synchronously between showLoading
    // and hideLoading.
    if (AppContext.magazineCheckStale) {
      BaseApi.getMagazineCategories("magazinecate",
          new MagazineCheckCallback(this));
    } else {
      view.showLoading();
      MagazineCheckInfo.MagazineChecks magazineChecks = SharedPreferencesUtil
          .getInstance().getMagazineCheck();
      if (magazineChecks != null) {
        view.showCheckInfo(magazineChecks);
      } else {
        view.showMessage(view.getViewContext().getResources().getString(
            R.string.str_data_error));
      }
      view.hideLoading();
    }
  }

  @Override
  public void showMagazine(Magazine magazine) {
    view.addToCart(magazine);
  }

}
