/*
 * Forwards the magazine list reply to the UI thread: MagazineListParser on success,
 * NetErrorRunnable on failure.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;

class MagazineListCallback implements RequestCallback {

  final MagazinePresenter presenter;

  MagazineListCallback(MagazinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onStart() {
    // When the list already shows items, the refresh indicator is stopped instead of showing a
    // full loading view.
    if (presenter.view.hasItems()) {
      presenter.view.setRefreshing(false);
    } else {
      presenter.view.showLoading();
    }
  }

  @Override public void onFailure() {
    presenter.view.runOnUiThread(new NetErrorRunnable(this));
  }

  @Override public void onSuccess(String json) {
    presenter.view.runOnUiThread(new MagazineListParser(this, json));
  }
}
