/*
 * Presenter calls for the magazine screen: categories, list request and magazine selection.
 */
package com.dorvatro.content;

import com.dorvatro.bean.db.Magazine;

public interface MagazineView {

  void showLoading();

  void checkMagazine(String header, String foot, String iconUrl);

  void showMagazine(Magazine magazine);
}
