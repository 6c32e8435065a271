/*
 * Backs the cart screen. The cart is read from the local database into shops. Selection, removal
 * and discount replies all end in updateTotal, which sums the selected prices and applies the best
 * discount tier. The discount info is fetched with DiscountCallback, and response always holds a
 * DataEntity, so getDiscount can read it before any reply arrives.
 */
package com.dorvatro.content;

import android.text.TextUtils;

import com.cng.core.net.RequestCallback;
import com.dorvatro.R;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.DiscountInfo;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Shopcar;
import com.dorvatro.contract.CartView;
import com.dorvatro.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：读取本地购物车，选择、删除杂志，按优惠规则计算应付金额。
 */
public class ShopcarPresenter implements ShopcarView {

    private static final String TAG = "ShopcarPresenter";

    private CartView view;
    /**
     * This is the in-memory cart that every total, id list and removal works on. It is replaced
     * wholesale by loadCart.
     */
    private List<Shopcar> shops = new ArrayList<>();
    /**
     * This starts as an empty DataEntity with no save tiers, which makes the discount 1 until a
     * successful reply replaces it.
     */
    private DiscountInfo response;

    public ShopcarPresenter(CartView view) {
        this.view = view;
        // 优惠信息返回之前，说明文字为空
        response = new DiscountInfo();
        response.data = new DiscountInfo.DataEntity();
        response.data.des = "";
    }

    @Override
    public void loadCart() {
        shops = DBUtils.getAllMagazineFromShopCar(view.getContext());
        view.setItems(shops);
    }

    @Override
    public void loadDiscount(List<Shopcar> shops) {
        BaseApi.getDiscount(TAG, new DiscountCallback());
    }

    @Override
    public void selectAll(boolean isAll) {
        view.setEditMode(isAll);
        updateTotal();
    }

    @Override
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (Shopcar shop : shops) {
            if (shop.isSelected) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(shop.getMagazine_id());
            }
        }
        return ids.toString();
    }

    @Override
    public void removeShopsByIds(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        // Each id removes at most its first match from the list and the view.
        for (String id : ids.split(",")) {
            for (Shopcar shop : shops) {
                if (shop.getMagazine_id().equals(id)) {
                    shops.remove(shop);
                    view.removeItem(shop);
                    // Breaking right after remove stops iteration over the modified list, which
                    // would otherwise throw ConcurrentModificationException.
                    break;
                }
            }
        }
        onRemoved();
    }

    @Override
    public DiscountInfo getResponse() {
        return response;
    }

    @Override
    public void selectShop(Shopcar shop) {
        view.addItem(shop);
        updateTotal();
    }

    @Override
    public void removeShop(Shopcar shop) {
        // The database row is deleted first, then the item leaves the list and the view.
        DBUtils.deleteShopFromShopCar(view.getContext(), shop);
        shops.remove(shop);
        view.removeItem(shop);
        onRemoved();
    }

    /**
     * 购物车空了就关闭
     */
    private void onRemoved() {
        // An empty cart shows the empty message and state instead of recomputing totals.
        if (shops.isEmpty()) {
            view.showMessage(view.getContext().getString(R.string.str_shopcar_empty));
            view.toggleEmpty(true);
        } else {
            updateTotal();
        }
    }

    /**
     * 合计选中的杂志，按优惠折扣计算应付金额与优惠金额
     */
    private void updateTotal() {
        double sum = 0;
        int count = 0;
        for (Shopcar shop : shops) {
            if (shop.isSelected) {
                sum += shop.getPrice();
                count++;
            }
        }
        double total = sum * getDiscount(response, sum);
        view.updatePrice(total, sum - total);
        view.updateBalance(count);
        // Select-all is shown only when the cart is non-empty and every item is selected.
        view.setSelectAll(count > 0 && count == shops.size());
    }

    /**
     * 优惠期内，金额达到的各档中最低的折扣；没有优惠时为1
     */
    static double getDiscount(DiscountInfo info, double sum) {
        double discount = 1;
        if (info.data.save != null && info.data.start <= info.data.now && info.data.now < info.data.end) {
            for (DiscountInfo.DataEntity.Discount save : info.data.save) {
                if (sum >= save.price) {
                    discount = Math.min(discount, save.discount);
                }
            }
        }
        return discount;
    }

    /**
     * As an inner class it reads and replaces the outer presenter's view and response.
     */
    class DiscountCallback implements RequestCallback {

        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onSuccess(String content) {
            DiscountInfo info = JsonUtils.fromJson(content, DiscountInfo.class);
            if (info != null && info.result != null && info.result.isSuccess() && info.data != null) {
                // A successful reply is stored even when its window is closed. getDiscount checks
                // the window again, so a closed offer still yields 1.
                response = info;
                if (info.data.start <= info.data.now && info.data.now < info.data.end) {
                    view.showToast(info.data.des);
                    return;
                }
            }
            // Every path except an in-window offer ends here: a failed reply, a missing result or
            // data, or a closed window.
            view.showLoginPrompt();
        }

        @Override
        public void onFailure() {
            view.showLoginPrompt();
        }

        @Override
        public void onComplete() {
            view.hideLoading();
            // Totals are recomputed after every reply, so a newly stored discount shows up in the
            // prices immediately.
            updateTotal();
        }
    }
}
