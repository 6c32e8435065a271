/*
 * Callbacks for the user's magazine screen: loading state, the magazine list, a notice after
 * saving and removal of one magazine.
 */
package com.dorvatro.contract;

import android.app.Activity;

import com.dorvatro.bean.db.Magazine;

import java.util.List;

/**
 * 我的杂志界面（MyMagazineActivity）。
 */
public interface MagazineHost {

    Activity getContext();

    void showLoading();

    void hideLoading();

    void showMagazines(List<Magazine> magazines);

    void onSaved();

    void onDeleteMagazine(Magazine magazine);
}
