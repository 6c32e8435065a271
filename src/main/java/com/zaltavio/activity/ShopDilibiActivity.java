/*
 * Hub screen for the user's dilibi balance. It shows the count stored in SharedPreferencesUtil and
 * four rows that open the exchange, exchange log, help and about screens. A receiver registered in
 * onCreate for the action "updatedataafterexchangedilibi" rereads the stored count, so the label
 * updates after an exchange made on another screen. onDestroy unregisters that receiver. Leaving
 * by the back key or the title button sets StaticConstant.isExitShopMainActivity before finishing.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavio.R;
import com.zaltavio.utils.SharedPreferencesUtil;
import com.zaltavio.utils.StaticConstant;
import com.zaltavio.view.ShopTitleView;

/**
 * 我的地理币
 */
public class ShopDilibiActivity extends Activity{
	private ShopTitleView shopTitleView;
	private LinearLayout linlayout_shop_dilibi_exchange,
	linlayout_shop_dilibi_exchangelog,
	linlayout_shop_help,
	linlayout_shop_dilibi_about;
	private TextView textview_shop_dilibi_num;
	private Context myContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopdilibi);
		myContext = this;
		initView();
		initData();
		setLintener();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("updatedataafterexchangedilibi");
		// Registered after initView so the label the receiver writes to already exists. The
		// receiver lives from onCreate to onDestroy, not just while the screen is visible, so the
		// balance updates while the exchange screen covers this one.
		registerReceiver(UpdateDataAfterExchangeDilibi, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Must pair with the registration in onCreate. Unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(UpdateDataAfterExchangeDilibi);
		super.onDestroy();
	}
	
	private void setLintener() {
		shopTitleView.setLeftClickLintener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StaticConstant.isExitShopMainActivity = true;
				finish();
			}
		});
		
		linlayout_shop_dilibi_exchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent();
				myIntent.setClass(myContext, DilibiExchangActivity.class);
				startActivity(myIntent);
			}
		});
		
		linlayout_shop_dilibi_exchangelog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent();
				// Passing false means the log screen does not force the dilibi tab after loading;
				// both of its lists stay visible until a tab is tapped.
				myIntent.putExtra("fromType", false);
				myIntent.setClass(myContext, DilibiExchangLogActivity.class);
				startActivity(myIntent);
			}
		});
		
		linlayout_shop_help.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent();
				myIntent.setClass(myContext, DilibiHelpActivity.class);
				startActivity(myIntent);
			}
		});
		
		linlayout_shop_dilibi_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent();
				myIntent.setClass(myContext, DilibiAboutActivity.class);
				startActivity(myIntent);
			}
		});
	}

	private void initData() {
		// Reads the stored value once at creation. Later changes reach the label only through the
		// broadcast receiver below.
		textview_shop_dilibi_num.setText("当前您有"+SharedPreferencesUtil.getinstance(this).getDilibi()+"个地理币");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true so the back key is consumed here after setting the exit flag. Any other key
		// falls through to the default handling.
		boolean rState = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			StaticConstant.isExitShopMainActivity = true;
			finish();
	  }else{
		  rState = super.onKeyDown(keyCode, event);
	  }
		return rState;
	}

	private void initView() {
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_dilibi_title);
		shopTitleView.setTitleText("我的地理币");
		shopTitleView.setRightViewVisible(false);
		linlayout_shop_dilibi_about = (LinearLayout) findViewById(R.id.linlayout_shop_dilibi_about);
		linlayout_shop_dilibi_exchange = (LinearLayout) findViewById(R.id.linlayout_shop_dilibi_exchange);
		linlayout_shop_dilibi_exchangelog = (LinearLayout) findViewById(R.id.linlayout_shop_dilibi_exchangelog);
		linlayout_shop_help = (LinearLayout) findViewById(R.id.linlayout_shop_help);
		textview_shop_dilibi_num = (TextView) findViewById(R.id.textview_shop_dilibi_num);
	}
	
	
	/**
	 * Senders must use exactly the action string registered in onCreate. The check inside repeats
	 * that filter, and the count is reread from storage, not taken from the intent.
	 */
	BroadcastReceiver UpdateDataAfterExchangeDilibi = new BroadcastReceiver(){
		 @Override
		    public void onReceive(Context context, Intent intent) {
			 if(intent.getAction().equals("updatedataafterexchangedilibi")){
				 textview_shop_dilibi_num.setText("当前您有"+SharedPreferencesUtil.getinstance(ShopDilibiActivity.this).getDilibi()+"个地理币");
			 }
		 }
	 };
}
