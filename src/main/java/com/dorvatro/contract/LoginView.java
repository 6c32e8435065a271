/*
 * Callbacks the login presenter uses for toasts, a loading indicator and closing the screen.
 */
package com.dorvatro.contract;

import android.content.Context;

/**
 * 登录界面（LoginActivity），由 LoginPresenter 驱动。
 */
public interface LoginView {

    Context getContext();

    void showToast(String message);

    void showLoading();

    void hideLoading();

    /**
     * 登录成功后关闭登录界面。
     */
    void close();
}
