/*
 * Actions the cart screen calls on its presenter: load the cart and discount, select, and remove
 * magazines.
 */
package com.dorvatro.content;

import com.dorvatro.bean.DiscountInfo;
import com.dorvatro.bean.db.Shopcar;

import java.util.List;

/**
 * 购物车
 */
public interface ShopcarView {

    /**
     * Reloads the cart from local storage.
     */
    void loadCart();

    void loadDiscount(List<Shopcar> shops);

    /**
     * @param isAll 当前是否已全选
     */
    void selectAll(boolean isAll);

    /**
     * 选中杂志的id，以逗号分隔
     */
    String getSelectedIds();

    /**
     * 移除id（以逗号分隔）对应的杂志
     */
    void removeShopsByIds(String ids);

    /**
     * Returns the current discount info, which is an empty placeholder until a discount request
     * succeeds.
     */
    DiscountInfo getResponse();

    void selectShop(Shopcar shop);

    void removeShop(Shopcar shop);
}
