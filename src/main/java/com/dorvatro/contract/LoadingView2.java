/*
 * Shared screen contract: context, messages, loading state, posting work to the UI thread and
 * checking whether the Activity is finished.
 */
package com.dorvatro.contract;

import android.content.Context;

/**
 * 有加载提示的界面。
 */
public interface LoadingView2 {

    Context getViewContext();

    void showMessage(String msg);

    void showLoading();

    void hideLoading();

    void runOnUiThread(Runnable runnable);

    boolean isActivityFinished();
}
