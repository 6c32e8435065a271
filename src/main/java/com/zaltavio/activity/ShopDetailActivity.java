/*
 * Shows one shop item's detail page: an auto-advancing image pager with dot indicators, the item's
 * name, price, stock and attribute rows, and buttons to exchange the item, add it to favourites or
 * open its site. onCreate binds the views, then initData reads goods_id from the intent, checks
 * the favourites provider and starts GetGoodsDetailInfoTask. That task's result fills the pager,
 * dots and attribute rows, and sets the goods field that the click handlers read. myHandler drives
 * the carousel with delayed START_AUTO_PLAY messages, which touch events pause and restart. Pager
 * pages are recycled shortly after onPause and reloaded on each later onResume.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavio.R;
import com.zaltavio.bean.Goods;
import com.zaltavio.bean.GoodsDetailInfo;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.zaltavio.network.LanbeliaNetLib;
import com.dorvatro.utils.DisplayUtils;
import com.zaltavio.utils.SharedPreferencesUtil;
import com.zaltavio.utils.StaticConstant;
import com.zaltavio.view.DialogShopPrompt;
import com.zaltavio.view.LanbeliaImageView;
import com.zaltavio.view.ShopTitleView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ShopDetailActivity extends Activity {

	/**
	 * The activity itself, used as the context for toasts, dialogs, intents and created views.
	 */
	private Context myContext;
	private ShopTitleView shopTitleView;
	private ViewPager viewpager_shop_detail;
	private TextView textview_shopdetail_name;
	private TextView textview_shopdetail_shopfav;
	private TextView textview_shopdetail_shopnum;
	private TextView textview_shopdetail_shopprice;
	private Button button_shopdetail_accessnetwork;
	private Button button_shopdetail_duihuan;
	private LinearLayout shop_homepage_layout_dot;
	// 自动轮播消息
	private static final int START_AUTO_PLAY = 0;
	/**
	 * Index of the page the carousel last moved to, computed in myHandler.
	 */
	protected int showIndex = 0;
	/**
	 * Null until GetGoodsDetailInfoTask delivers a result, so the exchange and site buttons check
	 * it before reading fields.
	 */
	private Goods goods;
	private ImagePagerAdapter imagePagerAdapter;
	/**
	 * True from a touch-down on the pager until the touch is released or cancelled; while it is
	 * set, an auto-play message does not queue the next one.
	 */
	private boolean isHandMove = false;
	/**
	 * Delay in milliseconds between automatic page advances, and before auto-play resumes after a
	 * touch ends.
	 */
	private int timeSpan = 5000;
	/**
	 * Taken from the launching intent's "goods_id" extra; when it is empty, no detail request is
	 * made.
	 */
	private String goods_id;
	private ContentResolver contentResolver;
	private LinearLayout linlayout_shopdetail_guige;
	private LinearLayout linlayout_shopdetail_detail;
	private LinearLayout linlayout_shopdetail_descdetail;
	private Button button_shopcollect;
	private Animation animation_rotate;
	private Animation animation_rotate_back;
	private ImageView imagview_shopdetail_jiantou;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initView, because initView looks up every widget by
		// id.
		setContentView(R.layout.activity_shopdetail);
		myContext = this;
		
		// The order matters: initData uses the pager and collect button found by initView, and
		// setLintener attaches listeners to those same views.
		initView();
		initData();
		setLintener();
	}
	/**
	 * Lets the first onResume, which comes right after onCreate, skip the reload because the pages
	 * have not been recycled yet.
	 */
	private boolean isFirstLogin = true;
	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstLogin) {
			isFirstLogin = false;
		}else {
			// Only pages the pager currently holds as children are reloaded; any other page is
			// rebuilt by instantiateItem when it is needed.
			if (viewpager_shop_detail != null) {
				int childCount = viewpager_shop_detail.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View view = viewpager_shop_detail.getChildAt(i);
					if (view instanceof LanbeliaImageView) {
						((LanbeliaImageView) view).reload();
					}
				}
			}
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Waits 500 ms before recycling the page images, so the pages are still drawn while the
		// activity leaves the screen.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (viewpager_shop_detail != null) {
					int childCount = viewpager_shop_detail.getChildCount();
					for (int i = 0; i < childCount; i++) {
						View view = viewpager_shop_detail.getChildAt(i);
						if (view instanceof LanbeliaImageView) {
							((LanbeliaImageView) view).recycle();
						}
					}
				}
			}
		}, 500);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// attributeNum counts the rows placed in the spec area; resetting it keeps a later fill of
		// the rows from starting past the first three.
		attributeNum = 0;
		// Drops any pending START_AUTO_PLAY message, so the carousel does not fire after the
		// activity is gone.
		myHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Runs the carousel on the main thread. Each START_AUTO_PLAY message moves one page forward
	 * and, unless a finger is on the pager, queues the next message.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_AUTO_PLAY:
				try {
					if (imagePagerAdapter.getCount() != 0) {
						// The index wraps around to the first page. For example, with 3 images and
						// current item 2: (2 + 1) % 3 = 0.
						showIndex = (viewpager_shop_detail.getCurrentItem() + 1)
								% (imagePagerAdapter.getCount());
						viewpager_shop_detail.setCurrentItem(showIndex, true);
						// Removing any queued copy first means at most one auto-play message is
						// pending at a time.
						myHandler.removeMessages(START_AUTO_PLAY);
						if (!isHandMove) {
							myHandler.sendEmptyMessageDelayed(START_AUTO_PLAY,
									timeSpan);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
	
	private void setLintener() {
		shopTitleView.setLeftClickLintener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.shop_infromleft,
						R.anim.shop_outtoright);
			}
		});
		
		// Needs a logged-in user, then a stock value above zero, then confirmation in a dialog,
		// before the balance is compared with the price.
		button_shopdetail_duihuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(StaticConstant.userid)){
					if(goods!=null&&!TextUtils.isEmpty(goods.stock)){
					// The stock string must parse as a number. A stock of zero or below, like an
					// empty stock string, shows the sold-out toast.
					if(Double.parseDouble(goods.stock)>0){
						DialogShopPrompt dialogShopPrompt = new DialogShopPrompt(ShopDetailActivity.this);
						dialogShopPrompt.setTitle("提示");
						dialogShopPrompt.setMessage("确定要使用"+goods.price+"地理币兑换此商品?");
						dialogShopPrompt.setOKAction(new DialogShopPrompt.OKAction() {
							@Override
							public void doAction() {
								try {
									// The balance comes from shared preferences as a string. A
									// value that does not parse lands in the NumberFormatException
									// branch and shows the failure toast.
									String dilibi = SharedPreferencesUtil.getinstance(myContext).getDilibi();
									double dilibiDou = Double.parseDouble(dilibi);
									double priceDou = Double.parseDouble(goods.price);
									// The comparison is strict. For example, a balance of 100 and
									// a price of 100 leads to the "not enough" dialog, not to the
									// exchange.
									if(dilibiDou>priceDou){
										// The item's id, price, image and name are passed through
										// static fields before the broadcast. The "tab2tabskip"
										// action with index 3 asks the receiving screen to switch
										// tabs, and this activity then finishes.
										StaticConstant.fromShopDetail=true;
										Intent intent =new Intent();
										intent.setAction("tab2tabskip");
										intent.putExtra("index", 3);
										StaticConstant.goods_id=goods.goods_id;
										StaticConstant.price=goods.price;
										StaticConstant.good_imag=goods.goods_img;
										StaticConstant.goods_name=goods.goods_name;
										sendBroadcast(intent);
										finish();
									}else{
										DialogShopPrompt dialogShopPrompt = new DialogShopPrompt(ShopDetailActivity.this);
										dialogShopPrompt.setTitle("提示");
										dialogShopPrompt.setMessage("地理币不足，是否用积分兑换地理币！");
										dialogShopPrompt.setOKAction(new DialogShopPrompt.OKAction() {
											@Override
											public void doAction() {
												Intent intent = new Intent();
												intent.setClass(myContext, DilibiExchangActivity.class);
												startActivity(intent);
												overridePendingTransition(R.anim.shop_infromright, R.anim.shop_outtoleft);
											}
										});
										dialogShopPrompt.show();
									}
								} catch (NumberFormatException e1) {
									e1.printStackTrace();
									Toast.makeText(myContext, "兑换失败！", Toast.LENGTH_SHORT).show();
								}
							}
						});
						dialogShopPrompt.show();
					}else{
						Toast.makeText(myContext, "您兑换的商品已售罄!", Toast.LENGTH_SHORT).show();
					}
				
				}else{
					Toast.makeText(myContext, "您兑换的商品已售罄!", Toast.LENGTH_SHORT).show();
				}
				
				}else{
						// Without a user id, the user is offered the login screen, which is
						// started by class name.
						new AlertDialog.Builder(myContext).setTitle("提示").setMessage("兑换前需要登录，是否登录?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setClassName(myContext, "com.dorvatro.activity.LoginActivity");
									myContext.startActivity(intent);
									overridePendingTransition(R.anim.shop_infromright, R.anim.shop_outtoleft);
								}
							}).create().show();
				}
			}
		});

		viewpager_shop_detail
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Keeps the dot indicators in step with both swipes and auto-advances.
						refreshDotView(position);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		viewpager_shop_detail.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// A touch-down stops auto-play. Release or cancel restarts it after a full
					// timeSpan delay.
					isHandMove = true;
					myHandler.removeMessages(START_AUTO_PLAY);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					isHandMove = false;
					myHandler.removeMessages(START_AUTO_PLAY);
					myHandler.sendEmptyMessageDelayed(START_AUTO_PLAY, timeSpan);
					break;
				default:
					break;
				}
				// Returning false leaves the event to the ViewPager, so manual swiping still
				// works.
				return false;
			}
		});
		
		button_shopdetail_accessnetwork.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing until details have loaded with a non-empty site_url. Otherwise it
				// opens the address with a VIEW intent, letting the system choose the handler.
				String url = goods != null ? goods.site_url : null;
				if (!TextUtils.isEmpty(url)) {
					Uri uri = Uri.parse(url);
					System.out.println("sampleuser"+uri);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(uri);
					startActivity(intent);
				}
			}
		});
		
		button_shopcollect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only adds a favourite; there is no removal path. isFav is true both after a
				// successful insert and when initData found an existing row.
				if (!isFav) {
					if(!TextUtils.isEmpty(StaticConstant.userid)){
						try{
							// When goods is still null because details have not loaded, this call
							// throws; the catch below then shows the failure toast.
							ContentValues values = goods.beanToValues(goods);
							if (contentResolver != null && values != null) {
								// isFav becomes true only when the insert is actually issued; the
								// success toast and "已收藏" label follow in either case.
								contentResolver.insert(StaticConstant.SHOPCOLLECT_URI, values);
								isFav = true;
							}
							Toast.makeText(myContext, "成功收藏该商品！", Toast.LENGTH_SHORT).show();
							button_shopcollect.setTextSize(10);
							button_shopcollect.setText("已收藏");
					}catch(Exception e){
						e.printStackTrace();
						Toast.makeText(myContext, "收藏商品失败！", Toast.LENGTH_SHORT).show();
					}
					}else{
						new AlertDialog.Builder(myContext).setTitle("提示").setMessage("收藏前需要登录，是否登录?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setClassName(myContext, "com.dorvatro.activity.LoginActivity");
									myContext.startActivity(intent);
									overridePendingTransition(R.anim.shop_infromright, R.anim.shop_outtoleft);
								}
							}).create().show();
					}
				}
			
			}
		});
		
		// Toggles the expandable detail area. The arrow runs the forward or reverse rotation to
		// match the new open or closed state.
		linlayout_shopdetail_descdetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isShowMoreAtrr) {
					isShowMoreAtrr = false;
					imagview_shopdetail_jiantou.startAnimation(animation_rotate_back);
					linlayout_shopdetail_detail.setVisibility(View.GONE);
				}else {
					isShowMoreAtrr = true;
					imagview_shopdetail_jiantou.startAnimation(animation_rotate);
					linlayout_shopdetail_detail.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * Must run after initView, because it sets the adapter on the pager and sets the collect
	 * button label.
	 */
	private void initData() {
		getIntentData();
		contentResolver=getContentResolver();
		animation_rotate = AnimationUtils.loadAnimation(myContext, R.anim.shop_rotate_center);
		animation_rotate_back = AnimationUtils.loadAnimation(myContext, R.anim.shop_rotate_center_back);
		// The adapter starts with an empty list; GetGoodsDetailInfoTask fills it later through
		// addItems.
		imagePagerAdapter = new ImagePagerAdapter(myContext);
		viewpager_shop_detail.setAdapter(imagePagerAdapter);
		// The favourite check runs before the detail request and uses goods_id from the intent
		// and the current user's id. When a row exists, isFav keeps its initial true and the
		// collect button does nothing.
		boolean judgeIsFav = judgeIsFav(goods_id);
		if (judgeIsFav) {
			button_shopcollect.setTextSize(10);
			button_shopcollect.setText("已收藏");
		}else {
			isFav = false;
			button_shopcollect.setTextSize(12);
			button_shopcollect.setText("收藏");
		}
		if (!TextUtils.isEmpty(goods_id)) {
			new GetGoodsDetailInfoTask(ShopDetailActivity.this, true).execute(goods_id);
		}
	}

	private boolean judgeIsFav(String goods_id2) {
		// A row with this goods_id and the current user's id counts as a favourite. A null cursor
		// or zero rows means not collected.
		Cursor cursor = contentResolver.query(StaticConstant.SHOPCOLLECT_URI, null, "goods_id=? and userid=?", new String[]{goods_id2, StaticConstant.userid}, null);
		try {
			if (cursor != null && cursor.getCount()>0) {
				return true;
			}else {
				return false;
			}
		} finally {
			// The cursor is closed in finally, so it is released on both return paths.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			goods_id = intent.getStringExtra("goods_id");
		}
	}

	/**
	 * Loads the item's details in the background. Any IOException, TimeoutException or
	 * JSONException sets errorStr, and onPostExecute then shows that message instead of filling
	 * the page.
	 */
	class GetGoodsDetailInfoTask extends
			LanbeliaAsyncTask<String, String, GoodsDetailInfo> {
		public LanbeliaNetLib netLib;

		public GetGoodsDetailInfoTask(Activity taskContext, boolean isShow) {
			super(taskContext, null, true, true, isShow, null);
			// netLib is fetched once per task, with the activity as its context.
			netLib = LanbeliaNetLib.getInstance(ShopDetailActivity.this);
		}

		@Override
		protected GoodsDetailInfo doInBackground(String... params) {
			GoodsDetailInfo newMessageInfo = null;
			try {
				// The first parameter is the goods_id passed to execute in initData.
				newMessageInfo = netLib.getGoodsDetailInfo(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = "网络超时，请检查你的网络...";
			}catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			}
			return newMessageInfo;
		}

		@Override
		protected void onPostExecute(GoodsDetailInfo result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			} else {
				// The images, dots and carousel are set up only when the result reports success
				// and has at least one image URL. The dots are added before the items, so their
				// count matches the new pages.
				if (result != null && result.getInfoSuccess()) {
					if (result.displayImg_list != null
							&& result.displayImg_list.size() > 0) {
						addDotView(result.displayImg_list.size());
						imagePagerAdapter.addItems(result.displayImg_list);
						// Any earlier pending message is removed before auto-play restarts, so
						// only one advance is queued.
						myHandler.removeMessages(START_AUTO_PLAY);
						myHandler
								.sendEmptyMessageDelayed(START_AUTO_PLAY, timeSpan);
					}
				}
				// goods is assigned even when the image list was empty, so the attribute rows and
				// price still show.
				goods = result.goods;
				if (goods != null) {
					addAttributeNum(goods);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	/**
	 * Rebuilds the indicator row with one dot per image, each with a 10 px right margin, then
	 * marks the pager's current page.
	 */
	private void addDotView(int size) {
		shop_homepage_layout_dot.removeAllViews();
		LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lyp.setMargins(0, 0, 10, 0);
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(lyp);
			imageView.setBackgroundResource(R.drawable.selector_dot);
			shop_homepage_layout_dot.addView(imageView);
		}
		int index = viewpager_shop_detail.getCurrentItem();
		refreshDotView(index);
	}

	// 刷新dot
	private void refreshDotView(int position) {
		int length = shop_homepage_layout_dot.getChildCount();
		for (int i = 0; i < length; i++) {
			ImageView imageView = (ImageView) shop_homepage_layout_dot
					.getChildAt(i);
			// Only the dot for the shown page is disabled; all the others are enabled, and the
			// shared selector background draws by that state.
			if (i == position) {
				imageView.setEnabled(false);
			} else {
				imageView.setEnabled(true);
			}
		}
	}

	/**
	 * Looks up every widget from activity_shopdetail. The title bar gets a fixed title and a
	 * hidden right view.
	 */
	private void initView() {
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_shopdetail);
		shopTitleView.setTitleText("商品描述");
		shopTitleView.setRightViewVisible(false);
		viewpager_shop_detail = (ViewPager) findViewById(R.id.viewpager_shop_detail);
		textview_shopdetail_name = (TextView) findViewById(R.id.textview_shopdetail_name);
		textview_shopdetail_shopfav = (TextView) findViewById(R.id.textview_shopdetail_shopfav);
		textview_shopdetail_shopnum = (TextView) findViewById(R.id.textview_shopdetail_shopnum);
		textview_shopdetail_shopprice = (TextView) findViewById(R.id.textview_shopdetail_shopprice);
		button_shopdetail_accessnetwork = (Button) findViewById(R.id.button_shopdetail_accessnetwork);
		button_shopdetail_duihuan = (Button) findViewById(R.id.button_shopdetail_duihuan);
		shop_homepage_layout_dot = (LinearLayout) findViewById(R.id.shop_homepage_layout_dot);
		linlayout_shopdetail_guige = (LinearLayout) findViewById(R.id.linlayout_shopdetail_guige);
		linlayout_shopdetail_detail = (LinearLayout) findViewById(R.id.linlayout_shopdetail_detail);
		linlayout_shopdetail_descdetail = (LinearLayout) findViewById(R.id.linlayout_shopdetail_descdetail);
		imagview_shopdetail_jiantou = (ImageView) findViewById(R.id.imagview_shopdetail_jiantou);
		button_shopcollect = (Button) findViewById(R.id.button_shopcollect);
	}

	/**
	 * Number of rows placed in the spec area so far, capped at 3 by addTextview.
	 */
	private int attributeNum = 0;
	private boolean isShowMoreAtrr = false;
	/**
	 * Starts as true and is cleared by initData only when no favourite row exists.
	 */
	private boolean isFav = true;
	/**
	 * Adds one row per non-empty attribute, in a fixed order, then sets the name, the price and
	 * the remaining stock.
	 */
	private void addAttributeNum(Goods goods) {
		if (goods != null) {
			if (!TextUtils.isEmpty(goods.model)) {
				addTextview("型号："+goods.model);
			}
			if (!TextUtils.isEmpty(goods.size)) {
				addTextview("商品尺码："+goods.size);
			}
			if (!TextUtils.isEmpty(goods.colore)) {
				addTextview("颜色："+goods.colore);
			}
			if (!TextUtils.isEmpty(goods.onsale_time)) {
				addTextview("上市时间："+goods.onsale_time);
			}
			if (!TextUtils.isEmpty(goods.market_price)) {
				addTextview("市场价 : "+goods.market_price);
			}
			if (!TextUtils.isEmpty(goods.goods_desc)) {
				addTextview("商品介绍 : "+goods.goods_desc);
			}
			if (!TextUtils.isEmpty(goods.goods_name)) {
				textview_shopdetail_name.setText(goods.goods_name);
			}
			// f_price is shown only while isYouhui finds today strictly inside the offer period.
			// In every other case the regular price is shown.
			if (!TextUtils.isEmpty(goods.f_price)) {
				boolean youhui = isYouhui(goods);
				if (youhui) {
					textview_shopdetail_shopprice.setText(goods.f_price);
				}else {
					textview_shopdetail_shopprice.setText(goods.price);
				}
			}else {
				textview_shopdetail_shopprice.setText(goods.price);
			}
			if (!TextUtils.isEmpty(goods.stock)) {
				textview_shopdetail_shopnum.setText("还剩:  "+goods.stock+"件");
			}
		}
	}

	/**
	 * Parses f_start, f_end and today as yyyy-MM-dd and compares them as millisecond times.
	 */
	private boolean isYouhui(Goods targetGoods) {
		boolean youhui = false;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// A missing date stays at 0. A missing f_end therefore leaves time_end at 0, so no
			// today can be below it and no discount applies. A missing f_start only drops the
			// lower bound.
			long time_start = 0, time_end = 0,time_today=0;
			Date date_start = null, date_end = null,date_today=null;
			if (targetGoods != null) {
				if (!TextUtils.isEmpty(targetGoods.f_start)) {
					date_start = dateFormat.parse(targetGoods.f_start);
					time_start = date_start.getTime();
				}
				if (!TextUtils.isEmpty(targetGoods.f_end)) {
					date_end = dateFormat.parse(targetGoods.f_end);
					time_end = date_end.getTime();
				}
				if (!TextUtils.isEmpty(targetGoods.today)) {
					date_today = dateFormat.parse(targetGoods.today);
					time_today = date_today.getTime();
				}
				// Both ends are exclusive. A today equal to f_start or f_end gives no discount.
				if (time_today > time_start && time_today < time_end) {
					youhui = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return youhui;
	}

	private void addTextview(String str) {
		TextView textView = new TextView(myContext);
		textView.setText(str);
		textView.setTextColor(getResources().getColor(R.color.shop_detail_text_color));
		textView.setTextSize(14);
		textView.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 5 dip top margin is converted to pixels for this device's density.
		layoutParams.topMargin = (int) DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP, 5, myContext);
		textView.setLayoutParams(layoutParams);
		// 前三项显示在规格区，其余放入可展开的详情区
		if (attributeNum < 3) {
			linlayout_shopdetail_guige.addView(textView);
			// The counter only grows for spec-area rows. For example, with model, size, colour and
			// sale time all set, the sale-time row is the fourth, so it goes to the detail area
			// and the toggle row becomes visible.
			attributeNum++;
		} else {
			linlayout_shopdetail_descdetail.setVisibility(View.VISIBLE);
			linlayout_shopdetail_detail.addView(textView);
		}
	}

	/**
	 * Serves one page per image URL. Pages are created and destroyed on demand, and
	 * isViewFromObject matches a page to its view by identity.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		private List<String> list;

		private Context myContext;
		private DisplayImageOptions options;

		public ImagePagerAdapter(Context context) {
			this.myContext = context;
			// The options cache downloaded images on disk, so reloading a recycled page can reuse
			// the file.
			options = new DisplayImageOptions.Builder().cacheOnDisc().build();
			list = new ArrayList<String>();
		}

		public void addItems(List<String> list) {
			// The adapter holds the caller's list itself, not a copy. notifyDataSetChanged makes
			// the pager rebuild its pages from it.
			this.list = list;
			notifyDataSetChanged();
		}

		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each page is a new LanbeliaImageView that remembers its url, so it can be reloaded
			// after recycle. An empty url leaves the page blank.
			LanbeliaImageView imageView = new LanbeliaImageView(myContext);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// Position is below getCount, because the pager only asks for pages within the list
			// size.
			String string = list.get(position);
			if (!TextUtils.isEmpty(string)) {
				imageView.setUrl(string);
				ImageLoader.getInstance().displayImage(string, imageView, options);
			}
			((ViewPager) container).addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Recycles the page's image before removing it from the pager; if the page is shown
			// again, instantiateItem builds a new view.
			LanbeliaImageView imageView = (LanbeliaImageView) object;
			if(imageView != null){
				imageView.recycle();
			}
		    ((ViewPager) container).removeView(imageView);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((ImageView) object);
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no pager state, so pages are rebuilt from the list.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}

}
