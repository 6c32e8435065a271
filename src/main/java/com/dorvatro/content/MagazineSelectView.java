/*
 * Contract for a screen that shows a loading state and displays a selected magazine.
 */
package com.dorvatro.content;

import com.dorvatro.bean.db.Magazine;

public interface MagazineSelectView {

  void showLoading();

  void showSelected(Magazine magazine);

}
