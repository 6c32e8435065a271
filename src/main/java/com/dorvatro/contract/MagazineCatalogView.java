/*
 * Callbacks for the magazine catalog screen: loading state, the article catalog list and a pay
 * prompt.
 */
package com.dorvatro.contract;

import android.app.Activity;

import com.dorvatro.bean.db.ArticleCatalog;

import java.util.List;

/**
 * 杂志目录界面（MagazineCatalogActivity）。
 */
public interface MagazineCatalogView {

    Activity getContext();

    void showLoading();

    void hideLoading();

    void showCatalog(List<ArticleCatalog> catalogs);

    void showPayPrompt();
}
