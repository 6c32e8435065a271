/*
 * Base activity for screens that carry a shopping cart bar. It inflates a shared frame, places the
 * subclass's content view inside it, and keeps the cart view current. Subclasses supply their
 * content through createContentView and react to cart changes through onMagazineIdsChanged. A
 * local broadcast receiver calls onMagazineIdsChanged; it is registered in onCreate and
 * unregistered in onDestroy. onResume refreshes the cart view each time the screen comes back.
 */
package com.dorvatro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.view.ShopCarView;

/**
 * 带有购物车的基类Activity
 */
public abstract class BaseBuyActivity extends BaseActivity {

    private LinearLayout contentLayout;
    private ShopCarReceiver receiver;
    protected ShopCarView shopCarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The frame is inflated without a parent because it becomes the whole content view set
        // below.
        RelativeLayout shopBuyLayout = (RelativeLayout) inflater.inflate(R.layout.acticity_base_buy, null);

        contentLayout = (LinearLayout) shopBuyLayout.findViewById(R.id.linearlayout_content);
        // A null content view leaves the content area empty rather than failing.
        View contentView = createContentView();
        if (contentView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(contentView, params);
        }

        shopCarView = (ShopCarView) shopBuyLayout.findViewById(R.id.shopcarview);
        setContentView(shopBuyLayout);

        receiver = new ShopCarReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.ACTION_SHOP_CAR_CHANGED);
        // Only cart-change broadcasts sent within this app's process reach the receiver.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance that onCreate registered, so onCreate must have
        // run first.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shopCarView != null) {
            shopCarView.refresh();
        }
    }

    protected abstract View createContentView();

    /**
     * Receives the raw magazineids extra, which is null if the broadcast carries none.
     */
    protected abstract void onMagazineIdsChanged(String magazineIds);

    class ShopCarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Null or empty actions are ignored.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(AppContext.ACTION_SHOP_CAR_CHANGED)) {
                    String magazineIds = intent.getStringExtra("magazineids");
                    onMagazineIdsChanged(magazineIds);
                }
            }
        }

    }
}
