/*
 * Displays the shopping cart and acts as the view for a ShopcarPresenter. initData registers a
 * local broadcast receiver and sets up the list with a header and a footer holding discount views.
 * It then asks the presenter to load the cart, and setItems fills the adapter, resets price and
 * balance, and requests discounts. Later updates arrive through the CartView methods, and
 * totalPrice, set only in updatePrice, decides whether checkout may start. initViews must run
 * before initData and initListeners, which use the views it finds.
 */
package com.dorvatro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.activity.more.LoginActivity;
import com.dorvatro.adapter2.HeaderShopcarView;
import com.dorvatro.adapter2.ShopcarAdapter;
import com.dorvatro.bean.db.Shopcar;
import com.dorvatro.content.ShopcarPresenter;
import com.dorvatro.content.ShopcarView;
import com.dorvatro.contract.CartView;
import com.dorvatro.utils.MagazineConverter;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;

import java.util.List;

public class ShoppingCarActivity extends BaseActivity implements View.OnClickListener, CartView {

	TextView descText;
	LoadingDialog emptyView;
	LinearLayout discountLayout;
	private UltimateRecyclerView recyclerView;
	private ShopcarAdapter cartAdapter;
	private ImageView selectAllIcon;
	private TextView balanceText;
	private TextView totalPriceText;
	ShopcarView presenter;
	private CartReceiver cartReceiver;
	/**
	 * Time of the last accepted click; onClick drops clicks that fall within 500 ms of it.
	 */
	private long lastClickTime = 0;
	/**
	 * Total as last passed to updatePrice; a value of 0 blocks checkout.
	 */
	private double totalPrice = 0;

	public static void start(Context context) {
		Intent intent = new Intent(context, ShoppingCarActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcar);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in initData.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
	}

	@Override
	protected void initViews() {
		recyclerView = (UltimateRecyclerView) findViewById(R.id.recyclerView_shopcar);
		recyclerView.setHasFixedSize(true);
		emptyView = new LoadingDialog(this);
		selectAllIcon = (ImageView) findViewById(R.id.imageview_select_all);
		totalPriceText = (TextView) findViewById(R.id.textview_price_total);
		balanceText = (TextView) findViewById(R.id.textview_balance);
	}

	@Override
	protected void initData() {
		cartReceiver = new CartReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.shopcarAction);
		// Local broadcasts carrying AppContext.shopcarAction reach CartReceiver, which asks the
		// presenter to drop the listed items.
		LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver, filter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		cartAdapter = new ShopcarAdapter(this);
		// In Single mode the swipe manager lets only one row be swiped open at a time.
		cartAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
		cartAdapter.setCustomHeaderView(new HeaderShopcarView(this));
		// The footer is inflated without a parent and handed to the adapter as its load-more view;
		// its discount layout and description text are kept in fields.
		View footer = LayoutInflater.from(this).inflate(R.layout.footer_shoppingcar, null);
		discountLayout = (LinearLayout) footer.findViewById(R.id.liearlayout_discount);
		descText = (TextView) footer.findViewById(R.id.textview_desc);
		cartAdapter.setCustomLoadMoreView(footer);
		recyclerView.setAdapter(cartAdapter);

		// The presenter also receives the adapter's item events. loadCart is called only after the
		// adapter is attached, so setItems has a list to fill.
		presenter = new ShopcarPresenter(this);
		cartAdapter.setListener(presenter);
		presenter.loadCart();
	}

	@Override
	protected void initListeners() {
		((CngToolbar) findViewById(R.id.tool_bar)).setLeftClick(new ShoppingCarBackListener(this));
		findViewById(R.id.linearlayout_select_all).setOnClickListener(this);
		balanceText.setOnClickListener(this);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String message) {
		// showMessage, showLoading, hideLoading, showLoginPrompt and showToast post runnables to
		// the UI thread, so the presenter may call them from any thread. The list and price
		// methods run directly and need the UI thread.
		runOnUiThread(new ShoppingCarToastRunnable(this, message));
	}

	@Override
	public void showLoading() {
		runOnUiThread(new ShoppingCarShowProgressRunnable(this));
	}

	@Override
	public void hideLoading() {
		runOnUiThread(new ShoppingCarDismissProgressRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// Clicks that TimeUtils.isWithinMillis matches against lastClickTime and 500 ms are
		// dropped; accepted clicks restamp lastClickTime before the switch.
		if (TimeUtils.isWithinMillis(lastClickTime, 500)) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		switch (v.getId()) {
		case R.id.linearlayout_select_all:
			// Passes the select-all icon's current selected state to the presenter.
			presenter.selectAll(selectAllIcon.isSelected());
			break;
		case R.id.textview_balance:
			// Checkout needs a non-zero total and a logged-in user, and then opens payment with
			// the presenter's selected ids and the total. Without a login it opens the login
			// screen and shows a prompt instead.
			if (totalPrice == 0) {
				showMessage(getString(R.string.str_shopcar_noselect));
				return;
			}
			if (!AppContext.isLogin()) {
				LoginActivity.start(this);
				showMessage(getString(R.string.str_shopcar_login));
				return;
			}
			PaySelectActivity.start(this, presenter.getSelectedIds(), totalPrice);
			break;
		}
	}

	@Override
	public void setItems(List<Shopcar> shops) {
		// A null or empty list shows the empty message and closes the screen without animation.
		// Otherwise price and balance are reset to zero before discounts are requested for the
		// loaded items.
		if (shops == null || shops.size() <= 0) {
			showMessage(getString(R.string.str_shopcar_empty));
			this.finishMaybeAnimated(false);
		} else {
			cartAdapter.setItems(shops);
			updatePrice(0, 0);
			updateBalance(0);
			presenter.loadDiscount(shops);
		}
	}

	@Override
	public void updatePrice(double total, double discountPrice) {
		// Stored first because the checkout click reads totalPrice.
		totalPrice = total;
		String price = this.getString(R.string.str_shopcar_total);
		// Both branches add a formatted value, zero being formatted as 0.0, so the label always
		// ends with a price. A non-zero discount adds a bracketed part: total 30 and discount 5
		// give the label, the currency sign and roundToTwoDecimals(30), then the discount label
		// and roundToTwoDecimals(5) in parentheses.
		if (total != 0) {
			price += "\uffe5" + MagazineConverter.roundToTwoDecimals(total);
		} else {
			price += "\uffe5" + MagazineConverter.roundToTwoDecimals(0.0);
		}
		if (discountPrice != 0) {
			price += "(" + this.getString(R.string.str_shopcar_discount) + " \uffe5 " + MagazineConverter.roundToTwoDecimals(discountPrice) + ")";
		}
		SpannableString spannableString = new SpannableString(price);
		ForegroundColorSpan textRed = new ForegroundColorSpan(getResources().getColor(R.color.color_red_d71423));
		// Colors everything from index 3 to the end red and leaves the first three characters in
		// the default color; the built text must be at least three characters long.
		spannableString.setSpan(textRed, 3, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalPriceText.setText(spannableString);
	}

	@Override
	public void updateBalance(int size) {
		// Shows the balance label followed by the count in parentheses; a size of 2 appends (2).
		balanceText.setText(getString(R.string.str_shopcar_balance) + "(" + size + ")");
	}

	@Override
	public void showLoginPrompt() {
		runOnUiThread(new ShoppingCarHideBarRunnable(this));
	}

	@Override
	public void showToast(String message) {
		runOnUiThread(new ShoppingCarTextRunnable(this, message));
	}

	@Override
	public void setEditMode(boolean isAll) {
		cartAdapter.selectAll(isAll);
	}

	@Override
	public void setSelectAll(boolean isAll) {
		selectAllIcon.setSelected(isAll);
	}

	@Override
	public void addItem(Shopcar shop) {
		// Toggles the item's selection in the adapter; nothing is inserted into the list.
		cartAdapter.toggleSelect(shop);
	}

	@Override
	public void removeItem(Shopcar shop) {
		cartAdapter.removeItem(shop);
	}

	@Override
	public void toggleEmpty(boolean isEmpty) {
		finishMaybeAnimated(isEmpty);
	}

	/**
	 * Handles cart-change broadcasts: the magazineids extra goes as is to removeShopsByIds, and it
	 * is null when the extra is absent.
	 */
	class CartReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String magazineids = intent.getStringExtra("magazineids");
			presenter.removeShopsByIds(magazineids);
		}
	}

}
