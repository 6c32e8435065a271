/*
 * Callbacks for the shopping cart screen. The presenter supplies the cart items and pushes the
 * payable amount, the discount and the selected count. It also switches the edit, select-all and
 * empty states and adds or removes single entries.
 */
package com.dorvatro.contract;

import android.content.Context;

import com.dorvatro.bean.db.Shopcar;

import java.util.List;

/**
 * 购物车界面
 */
public interface CartView {

    Context getContext();

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void setItems(List<Shopcar> shops);

    /**
     * @param total         应付金额
     * @param discountPrice 优惠金额
     */
    void updatePrice(double total, double discountPrice);

    /**
     * @param size 选中的杂志数
     */
    void updateBalance(int size);

    /**
     * 隐藏优惠信息
     */
    void showLoginPrompt();

    /**
     * 显示优惠信息，空文本时显示优惠说明
     */
    void showToast(String message);

    void setEditMode(boolean isAll);

    void setSelectAll(boolean isAll);

    /**
     * 切换选中状态
     */
    void addItem(Shopcar shop);

    void removeItem(Shopcar shop);

    void toggleEmpty(boolean isEmpty);
}
