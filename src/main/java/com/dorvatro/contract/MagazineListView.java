/*
 * Adds to the shared loading contract the magazine list, filter data, adding to the cart, a
 * refresh state the presenter sets and reads, and whether items are shown.
 */
package com.dorvatro.contract;

import com.dorvatro.bean.MagazineCheckInfo;
import com.dorvatro.bean.db.Magazine;

import java.util.List;

/**
 * 杂志列表界面（MagazineFragment）。
 */
public interface MagazineListView extends LoadingView2 {

    void showMagazines(List<Magazine> magazines);

    void showCheckInfo(MagazineCheckInfo.MagazineChecks checkInfo);

    void addToCart(Magazine magazine);

    void setRefreshing(boolean refreshing);

    boolean isRefreshing();

    boolean hasItems();
}
