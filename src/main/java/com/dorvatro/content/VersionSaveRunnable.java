/*
 * Saves a newer magazine category set to preferences off the UI thread, version number first and
 * then the categories.
 */
package com.dorvatro.content;

import com.dorvatro.bean.MagazineCheckInfo;
import com.dorvatro.utils.SharedPreferencesUtil;

class VersionSaveRunnable implements Runnable {
  final MagazineCheckCallback callback;
  final SharedPreferencesUtil util;
  final MagazineCheckInfo info;

  VersionSaveRunnable(MagazineCheckCallback callback, SharedPreferencesUtil util,
      MagazineCheckInfo info) {
    this.callback = callback;
    this.util = util;
    this.info = info;
  }

  @Override public void run() {
    // Both values come from the same reply, so the stored version and categories stay paired.
    util.setMagazineCheckVersion(info.data.version);
    util.setMagazineCheck(info.data);
  }
}
