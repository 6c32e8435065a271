/*
 * Shows the user's exchange history in two lists, toggled by two header tabs. Each tab swaps which
 * indicator image is shown, which label is white, and which list is visible. onCreate binds the
 * views, creates both adapters, then starts a background task keyed on the shared
 * StaticConstant.userid. The task's result fills both adapters on the main thread. The "fromType"
 * intent extra is read before the task starts; when true, the result handler switches to the
 * dilibi tab once loading finishes.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavio.R;
import com.zaltavio.bean.ExchangeLogInfo;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.zaltavio.network.LanbeliaNetLib;
import com.zaltavio.utils.StaticConstant;
import com.zaltavio.view.ShopTitleView;
import com.pridetia.ExchangeLogDilibiAdapter;
import com.pridetia.ExchangeLogJifenAdapter;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class DilibiExchangLogActivity extends Activity {
	private ListView listview_dilibi,listview_jifen;
	private ImageView imageview_exchangelog_jifen,imageview_exchange_dilibi;
	private RelativeLayout relayout_exchange_dilibi,relayout_exchangelog_jifen;
	private TextView textview_exchangelog_jifen,textview_exchange_dilibi;
	private Context myContext;
	private ShopTitleView shopTitleView;
	/**
	 * Set from the "fromType" extra in initData. onPostExecute resets it to false when it acts on
	 * it, so the forced switch to the dilibi tab happens at most once per activity instance.
	 */
	private boolean fromShopAddress = false;
	private ExchangeLogJifenAdapter exchangeLogJifenAdapter;
	private ExchangeLogDilibiAdapter exchangeLogDilibiAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchanglog);
		myContext = this;
		initView();
		initData();
		// initView must run first because initData and setLintener both dereference the view
		// fields it assigns. initData also creates the adapters that the task's result handler
		// adds items to.
		setLintener();
	}

	private void setLintener() {
		shopTitleView.setLeftClickLintener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.shop_infromleft, R.anim.shop_outtoright);
			}
		});
		// Selects the dilibi tab. The jifen handler below is its mirror image, and onPostExecute
		// repeats these same six changes, so any change to the tab look must be made in all three
		// places.
		relayout_exchange_dilibi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageview_exchangelog_jifen.setVisibility(View.GONE);
				textview_exchangelog_jifen.setTextColor(Color.BLACK);
				imageview_exchange_dilibi.setVisibility(View.VISIBLE);
				textview_exchange_dilibi.setTextColor(Color.WHITE);
				listview_jifen.setVisibility(View.GONE);
				listview_dilibi.setVisibility(View.VISIBLE);
			}
		});
		relayout_exchangelog_jifen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageview_exchange_dilibi.setVisibility(View.GONE);
				textview_exchange_dilibi.setTextColor(Color.BLACK);
				imageview_exchangelog_jifen.setVisibility(View.VISIBLE);
				textview_exchangelog_jifen.setTextColor(Color.WHITE);
				listview_dilibi.setVisibility(View.GONE);
				listview_jifen.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initData() {
		fromShopAddress = getIntent().getBooleanExtra("fromType", false);
		exchangeLogDilibiAdapter = new ExchangeLogDilibiAdapter(myContext);
		listview_dilibi.setAdapter(exchangeLogDilibiAdapter);
		exchangeLogJifenAdapter = new ExchangeLogJifenAdapter(myContext);
		listview_jifen.setAdapter(exchangeLogJifenAdapter);
		// The adapters are attached above, before the task starts, so onPostExecute can add items
		// to them directly. StaticConstant.userid arrives in doInBackground as params[0].
		new ExchangeDilibiLogInfoTask(this).execute(StaticConstant.userid);
	}

	private void initView() {
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_dilibi_exchangelog_title);
		shopTitleView.setTitleText("兑换记录");
		shopTitleView.setRightViewVisible(false);
		relayout_exchange_dilibi = (RelativeLayout) findViewById(R.id.relayout_exchange_dilibi);
		relayout_exchangelog_jifen = (RelativeLayout) findViewById(R.id.relayout_exchangelog_jifen);
		imageview_exchange_dilibi = (ImageView) findViewById(R.id.imageview_exchange_dilibi);
		imageview_exchangelog_jifen = (ImageView) findViewById(R.id.imageview_exchangelog_jifen);
		textview_exchange_dilibi = (TextView) findViewById(R.id.textview_exchange_dilibi);
		textview_exchangelog_jifen = (TextView) findViewById(R.id.textview_exchangelog_jifen);
		listview_dilibi = (ListView) findViewById(R.id.pullreferencelistview_exchangelog_dilibi);
		listview_jifen = (ListView) findViewById(R.id.pullreferencelistview_exchangelog_jifen);
		// Both lists start visible. One is hidden only after a tab tap or the fromType branch in
		// onPostExecute, so a screen opened with fromType false shows both until the user picks a
		// tab.
		listview_dilibi.setVisibility(View.VISIBLE);
		listview_jifen.setVisibility(View.VISIBLE);
	}
	
	
	class ExchangeDilibiLogInfoTask extends
	LanbeliaAsyncTask<String, String, ExchangeLogInfo> {

		public LanbeliaNetLib netLib = LanbeliaNetLib
				.getInstance(DilibiExchangLogActivity.this);

		public ExchangeDilibiLogInfoTask(Activity activity) {
			super(activity, null, true, true, true, null);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ExchangeLogInfo doInBackground(String... params) {
			// Stays null when any of the three exceptions is caught, so onPostExecute then
			// receives null. The message goes into the inherited errorStr instead, with timeouts
			// getting their own text apart from JSON and IO failures.
			ExchangeLogInfo newMessageInfo = null;
			try {
				newMessageInfo = netLib.ExchangeLogInfo(params[0]);
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = "网络超时，请检查你的网络...";
			}
			return newMessageInfo;
		}
		@Override
		protected void onPostExecute(ExchangeLogInfo result) {
			super.onPostExecute(result);
			// The error branch wins: once errorStr is set, neither list is filled. Data is used
			// only when the response reports success and has a non-null data part. An empty list
			// is skipped, so that adapter keeps its current items.
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr,
						Toast.LENGTH_SHORT).show();
			}else if(result!= null  && result.getInfoSuccess() && result.data!= null){
				if(result.data.list_dilibi!= null && result.data.list_dilibi.size() > 0){
					// The list_dilibi collection is added to the jifen adapter, and list_goods to
					// the dilibi adapter.
					exchangeLogJifenAdapter.addItems(result.data.list_dilibi);
				}
				if(result.data.list_goods!= null && result.data.list_goods.size() > 0){
					exchangeLogDilibiAdapter.addItems(result.data.list_goods);
				}
				// Runs only after a successful load, so on an error toast the tabs stay as they
				// were and the flag stays set.
				if(fromShopAddress){
					fromShopAddress = false;
					imageview_exchangelog_jifen.setVisibility(View.GONE);
					textview_exchangelog_jifen.setTextColor(Color.BLACK);
					imageview_exchange_dilibi.setVisibility(View.VISIBLE);
					textview_exchange_dilibi.setTextColor(Color.WHITE);
					listview_jifen.setVisibility(View.GONE);
					listview_dilibi.setVisibility(View.VISIBLE);
				}
				
			}
		}
	}

}
