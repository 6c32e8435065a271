/*
 * Lets the user pay for a set of magazines with one of two buttons and passes the work to
 * PayPresenterImpl. The presenter reads the order id and amount back through the PaySelectView
 * methods here. The ids string and the total arrive as extras from start, and every activity
 * result is forwarded to the presenter. The loading, toast and prompt callbacks post to the UI
 * thread.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.content.PayPresenterImpl;
import com.dorvatro.utils.MagazineConverter;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;
import com.dorvatro.view.PaySelectView;

/**
 * 选择支付方式：支付宝或银联
 */
public class PaySelectActivity extends BaseActivity implements PaySelectView, View.OnClickListener {

    /**
     * These extra keys are shared by start and initData; changing one side without the other
     * breaks the hand-off.
     */
    private static final String EXTRA_IDS = "magazineids";
    private static final String EXTRA_AMOUNT = "amount";

    LoadingDialog loadingDialog;
    private PayPresenterImpl presenter;
    private View alipayButton;
    private View unionPayButton;
    private TextView amountText;
    private String orderId;
    private double amount;

    public static void start(Context context, String magazineIds, double totalPrice) {
        Intent intent = new Intent(context, PaySelectActivity.class);
        intent.putExtra(EXTRA_IDS, magazineIds);
        intent.putExtra(EXTRA_AMOUNT, totalPrice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        alipayButton = findViewById(R.id.button_pay_alipay);
        unionPayButton = findViewById(R.id.button_pay_unionpay);
        amountText = (TextView) findViewById(R.id.textview_pay_amount);
    }

    @Override
    protected void initData() {
        // The magazine ids string passed to start is kept as orderId.
        orderId = getIntent().getStringExtra(EXTRA_IDS);
        // A missing amount reads as 0.
        amount = getIntent().getDoubleExtra(EXTRA_AMOUNT, 0);
        // The rounded amount is turned into a string with + "" and fills the str_pay_amount format
        // argument.
        amountText.setText(getString(R.string.str_pay_amount, MagazineConverter.roundToTwoDecimals(amount) + ""));
        presenter = new PayPresenterImpl(this);
    }

    @Override
    protected void initListeners() {
        ((CngToolbar) findViewById(R.id.tool_bar)).setLeftClick(new PaySelectBackClickListener(this));
        alipayButton.setOnClickListener(this);
        unionPayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.button_pay_alipay:
                presenter.payWithAlipay();
                break;
            case R.id.button_pay_unionpay:
                presenter.payWithUnionPay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, after super.
        presenter.onActivityResult2(requestCode, resultCode, data);
    }

    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public void showLoading() {
        // Each of these callbacks posts a small Runnable holding this activity, so the presenter
        // may call them from any thread.
        runOnUiThread(new PaySelectShowDialogRunnable(this));
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new PaySelectDismissDialogRunnable(this));
    }

    @Override
    public void showToast(String text) {
        runOnUiThread(new PaySelectToastRunnable(this, text));
    }

    @Override
    public void showInstallPrompt() {
        runOnUiThread(new PaySelectYinlianPromptRunnable(this));
    }

    @Override
    public void setPayEnabled(boolean enabled) {
        // Unlike the other view callbacks, this one changes views directly without posting, so
        // callers must already be on the UI thread.
        alipayButton.setEnabled(enabled);
        unionPayButton.setEnabled(enabled);
    }
}
