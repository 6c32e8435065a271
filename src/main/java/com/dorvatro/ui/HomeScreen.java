/*
 * Home screen contract: the shared loading hooks plus home data delivery and a refresh state the
 * presenter sets and reads.
 */
package com.dorvatro.ui;

import com.dorvatro.bean.HomeData;
import com.dorvatro.contract.LoadingView2;

/**
 * 首页界面
 */
public interface HomeScreen extends LoadingView2 {

    void showHomeData(HomeData data);

    void setRefreshing(boolean refreshing);

    boolean isRefreshing();
}
