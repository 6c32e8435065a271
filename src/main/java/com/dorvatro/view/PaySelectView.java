/*
 * Callbacks for the payment method screen: the presenter reads the order ids and amount, shows
 * loading and toasts, prompts for a plugin and toggles the pay button.
 */
package com.dorvatro.view;

import android.app.Activity;

/**
 * 支付方式选择界面
 */
public interface PaySelectView {

    Activity getActivity();

    /**
     * 要购买的杂志id，以逗号分隔
     */
    String getOrderId();

    /**
     * 应付金额
     */
    double getAmount();

    void showLoading();

    void hideLoading();

    void showToast(String text);

    /**
     * 提示安装银联支付控件
     */
    void showInstallPrompt();

    void setPayEnabled(boolean enabled);
}
