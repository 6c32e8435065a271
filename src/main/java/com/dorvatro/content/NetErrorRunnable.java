/*
 * Run on the UI thread after a failed magazine list request: hides loading and shows the network
 * error toast.
 */
package com.dorvatro.content;

import com.dorvatro.R;
import com.dorvatro.utils.ToastUtils;

class NetErrorRunnable implements Runnable {
  final MagazineListCallback callback;

  NetErrorRunnable(MagazineListCallback callback) {
    this.callback = callback;
  }

  @Override public void run() {
    callback.presenter.view.hideLoading();
    ToastUtils.showToastResource(R.string.str_net_error);
  }
}
