/*
 * Handles the magazine category request for a MagazinePresenter. A successful reply is shown,
 * clears AppContext's stale flag and, if its version is newer than the stored one, is saved on a
 * background thread. A network failure or bad reply falls back to the stored categories, or to an
 * error message when none are stored.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.MagazineCheckInfo;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

class MagazineCheckCallback implements RequestCallback {

  final MagazinePresenter presenter;

  MagazineCheckCallback(MagazinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onStart() {
    presenter.view.showLoading();
  }

  @Override public void onFailure() {
    presenter.view.hideLoading();
    MagazineCheckInfo.MagazineChecks magazineChecks =
        SharedPreferencesUtil.getInstance().getMagazineCheck();
    if (magazineChecks != null) {
      presenter.view.showCheckInfo(magazineChecks);
    } else {
      presenter.view.showMessage(
          presenter.view.getViewContext().getResources().getString(R.string.str_net_error));
    }
  }

  @Override public void onSuccess(String json) {
    presenter.view.hideLoading();
    MagazineCheckInfo checkInfo = JsonUtils.fromJson(json, MagazineCheckInfo.class);
    if (checkInfo != null
        && checkInfo.result != null
        && checkInfo.result.isSuccess()
        && checkInfo.data != null) {
      // Clearing the flag makes MagazinePresenter.showLoading read the stored categories next time
      // instead of calling the server.
      AppContext.magazineCheckStale = false;
      presenter.view.showCheckInfo(checkInfo.data);
      SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
      int version = sharedPreferencesUtil.getMagazineCheckVersion();
      // Example: a stored version of 3 and a reply version of 4 trigger a save; a reply of 3 or
      // lower leaves preferences untouched.
      if (checkInfo.data.version > version) {
        // 在后台线程保存新版本的杂志分类
        new Thread(new VersionSaveRunnable(this, sharedPreferencesUtil, checkInfo)).start();
      }
    } else {
      MagazineCheckInfo.MagazineChecks magazineChecks =
          SharedPreferencesUtil.getInstance().getMagazineCheck();
      if (magazineChecks != null) {
        presenter.view.showCheckInfo(magazineChecks);
      } else {
        presenter.view.showMessage(
            presenter.view.getViewContext().getResources().getString(R.string.str_data_error));
      }
    }
  }
}
