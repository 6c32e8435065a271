/*
 * Cart badge that inflates layout_shopcar into itself and shows the count from
 * DBUtils.countAllMagazineFromShopCar. refresh re-reads that count and sets visibility; the
 * constructor calls it once, and after that the number only updates when refresh or addToCart
 * runs.
 */
package com.dorvatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.utils.MagazineConverter;
import com.dorvatro.utils.ToastUtils;

/**
 * 购物车角标：显示购物车中的杂志数量，数量为0时隐藏，点击打开购物车。
 */
public class ShopCarView extends FrameLayout {

    Context context;
    long lastClickTime = 0;
    private TextView countText;

    public ShopCarView(Context context) {
        this(context, null);
    }

    public ShopCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for the DBUtils calls in refresh and addToCart.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_shopcar, this);
        countText = (TextView) findViewById(R.id.textview_shopcar_count);
        // Clicks go to ShopCarClickListener, which is given this view.
        setOnClickListener(new ShopCarClickListener(this));
        refresh();
    }

    /**
     * 刷新数量
     */
    public void refresh() {
        long count = DBUtils.countAllMagazineFromShopCar(context);
        countText.setText(String.valueOf(count));
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 加入购物车：已购买或已在购物车中的杂志不再加入
     */
    public void addToCart(Magazine magazine) {
        // When isPaid() is true or DBUtils.isAddToShopCar reports the id, nothing is written and
        // no toast shows.
        if (!magazine.isPaid() && !DBUtils.isAddToShopCar(context, magazine.magazineId)) {
            DBUtils.addToShopCar(context, MagazineConverter.toShopcar(magazine));
            ToastUtils.showToastResource(R.string.str_shopcar_added);
        }
        // Runs even when nothing was added, so the badge matches the database either way.
        refresh();
    }
}
