/*
 * Builds the home screen: an auto-advancing image carousel with dot indicators sits in a list
 * header above a pull-to-refresh list of news and article items. On resume, GetHomeContentInfoTask
 * fetches the home content until one load succeeds. A successful result is cached in the local
 * database, sets up the activity button and fills the carousel. A failed request falls back to the
 * cached lists. Both paths merge news and articles into list_homeContent, which addAdapterData
 * hands to the list one page at a time as the user pulls up. myHandler is the single message loop
 * for carousel ticks, the delayed scanner launch, hiding the award banner and the blinking badge,
 * while touch, pause and resume stop and restart the carousel through isHandMove.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.adapter.HomeListItemAdapter;
import com.dorvatro.adapter.HomeListItemView;
import com.dorvatro.bean.HomeContent;
import com.dorvatro.bean.HomeContentInfo;
import com.dorvatro.bean.HomeListRecordInfo_article;
import com.dorvatro.bean.HomeListRecordInfo_news;
import com.dorvatro.bean.HomeTopRecordInfo;
import com.dorvatro.bean.SplashAdInfo;
import com.dorvatro.bean.TodayStartInfo;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.zaltavio.activity.ShopMainActivity;
import com.zaltavio.view.LanbeliaImageView;
import com.lanbelia.db.BaseDBUtil;
import com.lanbelia.db.DBUtil;
import com.lanbelia.db.SplashAdIDB;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.assist.FailReason;
import com.lanbelia.imageloader.core.assist.ImageLoadingListener;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.view.pullrefrehview.PullToRefreshBase;
import com.lanbelia.view.pullrefrehview.PullToRefreshListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class HomeActivity extends BaseActivity {

	/**
	 * Inner ListView of the pull-to-refresh widget; the carousel header is added to it, so list
	 * positions are offset from adapter indexes.
	 */
	private ListView refreshableView;

	private PullToRefreshListView pullreferencelistview_messages;

	private ViewPager viewpager_index_picturecommment;

	/**
	 * Disabled on click to block repeated taps; onResume turns it back on.
	 */
	private LinearLayout linlayout_homepage_scanning;// 扫描按钮

	/**
	 * Set to this activity in onCreate and used as the Context for intents, toasts, dialogs and
	 * adapters.
	 */
	private Activity myContext;

	private LinearLayout homepage_layout_dot;

	private TextView homepage_textView_title, textview_homepage_title;

	private TextView textview_todaylogin_award;

	private ImageView imageview_homepage_shop, imageview_lbs_switch,// 商城按钮,lbs切换信息按钮
			imageview_activity_more, imageview_activity_bk;

	/**
	 * Full merged content for the current load: all news items first, then all articles. It is
	 * rebuilt by conformityData on each load, while list_page collects only the pages already
	 * shown.
	 */
	private List<HomeContent> list_homeContent;

	private HomeListItemAdapter homeListItemAdapter;

	private HomeContentInfo homeContentInfo;

	private ImagePagerAdapter imagePagerAdapter;

	private Dialog dialog_scanning_prompt;

	/**
	 * Message codes for myHandler; each 'what' value selects one branch of handleMessage.
	 */
	private static final int START_SHOW_INTERGRAL_SWARD_TAG = 0;

	private static final int CLOSED_SCANNING_DIALOG = 1;

	private static final int START_AUTO_PLAY = 2;

	private static final int START_SCANNING_PAGE = 3;

	private static final int START_HOME_ACTIVITY_EXCHANGE = 5;

	public static final String LOG_TAG = "applog"
			+ HomeActivity.class.getName();

	/**
	 * True while a finger is on the carousel or after onPause recycled its images. While true, an
	 * auto-play tick does not schedule the next one, and onResume uses it to rebuild the pager.
	 */
	private boolean isHandMove = false;

	/**
	 * Index the carousel last auto-advanced to; onResume restores the pager to it after
	 * rebuilding.
	 */
	protected int showIndex = 0;

	private SharedPreferencesUtil spf;

	private RelativeLayout relalayout_activity;

	private ImageView test;

	public ListView getRefreshableView() {
		return refreshableView;
	}

	/**
	 * All delayed work runs through this handler on the main thread, so each branch may touch
	 * views directly; onDestroy clears every pending message.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == START_SHOW_INTERGRAL_SWARD_TAG) {
				textview_todaylogin_award.setVisibility(View.GONE);
			} else if (msg.what == CLOSED_SCANNING_DIALOG) {
				if (dialog_scanning_prompt != null
						&& dialog_scanning_prompt.isShowing()) {
					dialog_scanning_prompt.dismiss();
				}
			} else if (msg.what == START_AUTO_PLAY) {// 启动轮播
				try {
					// The count check keeps the modulo below from dividing by zero before any
					// carousel data has arrived.
					if (imagePagerAdapter.getCount() != 0) {
						// Advances one page and wraps around. For example, with 4 images and
						// current item 3, (3 + 1) % 4 = 0 returns to the first image.
						showIndex = (viewpager_index_picturecommment
								.getCurrentItem() + 1)
								% imagePagerAdapter.getCount();
						viewpager_index_picturecommment.setCurrentItem(
								showIndex, true);
						myHandler.removeMessages(START_AUTO_PLAY);// 为了防止在手工滑动时导致的间隔发送多条轮播消息，在发送之前先移除已有的消息。
						if (!isHandMove) {// 手动滑动时取消发送消息
							myHandler.sendEmptyMessageDelayed(START_AUTO_PLAY,
									timeSpan);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == START_SCANNING_PAGE) {// 启动扫描页面
				// Sent 2000 ms after the scan button is tapped, so the "opening camera" dialog is
				// visible before the scanner screen starts.
				Intent intent2 = new Intent();
				intent2.setClass(myContext, ScaningActivity.class);
				startActivity(intent2);
				System.out.println(LOG_TAG + " linlayout_homepage_scanning"
						+ System.currentTimeMillis());
			} else if (msg.what == START_HOME_ACTIVITY_EXCHANGE) {// 活动红包闪烁
				// Swaps between the lit and unlit badge drawables every 200 ms. Removing pending
				// messages before re-sending keeps only one blink loop alive even when
				// operationActivity starts it again.
				if (activity_more_light) {
					activity_more_light = false;
					imageview_activity_more.setImageDrawable(drawable_no_light);
				} else {
					activity_more_light = true;
					imageview_activity_more.setImageDrawable(drawable_light);
				}
				myHandler.removeMessages(START_HOME_ACTIVITY_EXCHANGE);
				myHandler.sendEmptyMessageDelayed(START_HOME_ACTIVITY_EXCHANGE,
						200);
			}
		};
	};

	/**
	 * True only until the first onResume, so the award banner is left alone on first display and
	 * forced hidden on every later resume.
	 */
	private boolean isLoadPage = true;

	/**
	 * Carousel interval in milliseconds, used for every auto-play reschedule.
	 */
	private int timeSpan = 5000;

	/**
	 * Set only after a successful fetch. Until then, every onResume starts another fetch, so a
	 * failed or cached-only load is retried on the next resume.
	 */
	private boolean isLoaadHomepageContent = false;

	/**
	 * Limits the daily-reward check to the first onResume of this activity instance.
	 */
	private boolean isFirstLoad = true;

	/**
	 * Index in list_homeContent of the first item of the page added last; addAdapterData also uses
	 * it to scroll the list.
	 */
	private int startPosition = 0;

	private List<HomeContent> list_page;

	/**
	 * Zero-based page counter; together with curentPageNum (10 items) it selects the slice
	 * [curentPage*10, (curentPage+1)*10).
	 */
	private int curentPage = 0;

	private int curentPageNum = 10;

	/**
	 * Set by the first pull-up; after that, addAdapterData also ends the pull-to-refresh state.
	 */
	private boolean isLoadBottom = false;

	/**
	 * Read from preferences after each content load. While true, onPause clears the preference
	 * instead of recycling images, because the prompt screen opens on top of this one.
	 */
	private boolean firstShowHomePrompt = false;

	private boolean activity_more_light = false;// 活动标志图片当前是否为高亮状态

	/**
	 * Loaded once in initData and released in onDestroy; the badge blink alternates between them.
	 */
	private Drawable drawable_light, drawable_no_light;

	/**
	 * The order matters: initView creates the views the later steps use, the header must be added
	 * in initView before initData sets the list adapter, and listeners are attached last, after
	 * the adapters exist.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		myContext = this;
		initView();
		initMorePhoneLayout();
		initData();
		setLintener();
	}

	/**
	 * Re-enables the buttons that the click handler disabled, so each button can start its screen
	 * again once the user comes back.
	 */
	protected void onResume() {
		super.onResume();

		if (!imageview_homepage_shop.isClickable()) {
			imageview_homepage_shop.setClickable(true);
		}

		if (!imageview_lbs_switch.isClickable()) {
			imageview_lbs_switch.setClickable(true);
		}

		if (!linlayout_homepage_scanning.isClickable()) {
			linlayout_homepage_scanning.setClickable(true);
		}
		if (!isLoadPage) {
			textview_todaylogin_award.setVisibility(View.GONE);
		} else {
			isLoadPage = false;
		}

		if (!isLoaadHomepageContent) {// 仅仅在没有加载首页内容时才进行一次加载。
			new GetHomeContentInfoTask(this, true).execute();
		}

		// Compares only the calendar day of now and of the stored last reward time. For example,
		// times at 23:50 and 00:10 of the next day give different strings and trigger the request.
		// A stored 0 formats to the epoch day, which also differs from today.
		if (isFirstLoad) {
			isFirstLoad = false;
			long currentTimeMillis = System.currentTimeMillis();
			long lastLoginTime = spf.getLastLoginTime();
			String currentTimeStr = getDateTimeString(currentTimeMillis + "");
			String lastLoginTimeStr = getDateTimeString(lastLoginTime + "");
			if (!currentTimeStr.equals(lastLoginTimeStr)) {
				// The reward request is sent only when a user ID is stored; the arguments go to
				// TodayStartInfoTask in the order userID, app, login.
				String userID = spUtil.getUserID();
				String app = "cng";
				String login = "login";
				if (!TextUtils.isEmpty(userID)) {
					// 今天首次启动时请求服务器
					new TodayStartInfoTask(this).execute(userID, app, login);
				}
			}
		}

		// 当Activity重启时重新开始轮播
		if (isHandMove) {
			// Setting the adapter again recreates the pages whose bitmaps recycleTitlePic freed,
			// then the pager jumps back to showIndex without animation and auto-play restarts
			// after one full interval.
			viewpager_index_picturecommment.setAdapter(imagePagerAdapter);
			viewpager_index_picturecommment.setCurrentItem(showIndex, false);
			isHandMove = false;
			myHandler.removeMessages(START_AUTO_PLAY);// 为了防止在手工滑动时导致的间隔发送多条轮播消息，在发送之前先移除已有的消息。
			myHandler.sendEmptyMessageDelayed(START_AUTO_PLAY, timeSpan);
		}

		// Rebinds the visible rows, whose images may have been recycled by recycleListPic during
		// onPause.
		homeListItemAdapter.notifyDataSetChanged();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending carousel tick, blink, banner-hide and scanner-launch message, so
		// none of them runs against a destroyed activity.
		myHandler.removeCallbacksAndMessages(null);
		drawable_light = null;
		drawable_no_light = null;
		System.gc();
	};

	/**
	 * Uses a day-only pattern, so two timestamps from the same day give equal strings; onResume
	 * relies on this for the once-a-day check.
	 */
	public String getDateTimeString(String str) {
		return getDateTimeStringFormat("yyyy-MM-dd", str);
	}

	/**
	 * Takes epoch milliseconds as a decimal string. Empty or non-numeric input returns "", because
	 * the parse exception is caught and only printed.
	 */
	public String getDateTimeStringFormat(String dateFormat, String str) {
		String formatStr = "";
		try {
			if (!TextUtils.isEmpty(str)) {
				long strLong = Long.parseLong(str);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						dateFormat);
				Date beforeDate = new Date(strLong);
				formatStr = simpleDateFormat.format(beforeDate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return formatStr;
	}

	/**
	 * Unless the first-run prompt is pending, bitmaps of the carousel and the visible list rows
	 * are recycled 500 ms after pausing to free memory. onResume rebuilds both.
	 */
	protected void onPause() {
		super.onPause();

		if (firstShowHomePrompt) {
			spf.setFirstShowHomePrompt(false);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					recycleTitlePic();
					recycleListPic();
					System.gc();
				}
			}, 500);
		}

		// The scanner dialog is closed here because the scanner screen is started while it may
		// still be showing.
		if (dialog_scanning_prompt != null && dialog_scanning_prompt.isShowing()) {
			dialog_scanning_prompt.dismiss();
		}

	}

	/**
	 * Only the rows currently attached to the ListView are reached; other rows are rebound through
	 * the adapter when they scroll back in.
	 */
	private void recycleListPic() {
		for (int i = 0; i < refreshableView.getChildCount(); i++) {
			View img = refreshableView.getChildAt(i);
			if (img instanceof HomeListItemView) {
				((HomeListItemView) img).recycle();
			}
		}
	}

	private void recycleTitlePic() {
		for (int i = 0; i < viewpager_index_picturecommment.getChildCount(); i++) {
			View img = viewpager_index_picturecommment.getChildAt(i);
			if (img instanceof LanbeliaImageView) {
				((LanbeliaImageView) img).recycle();
			}
		}
		// Marks the carousel as stopped, so onResume rebuilds the pager and restarts auto-play.
		isHandMove = true;
		myHandler.removeMessages(START_AUTO_PLAY);// 为了防止发送多条轮播消息
	}

	/**
	 * Sizes the carousel to the full screen width with a 320:180 aspect ratio.
	 */
	private void initMorePhoneLayout() {
		WindowManager wm = getWindowManager();

		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		int widthPixels = dm.widthPixels;

		int heightPixels = dm.heightPixels;

		System.out.println("该手机的分辨率各个参数为：" + dm.widthPixels + "   "
				+ dm.heightPixels + "   " + dm.density + "   " + dm.densityDpi
				+ "   " + dm.xdpi + "   " + dm.ydpi);

		// 轮播图按 320:180 的比例铺满屏幕宽度
		ViewGroup.LayoutParams layoutParams_viewpager = viewpager_index_picturecommment
				.getLayoutParams();
		layoutParams_viewpager.width = widthPixels;
		// The multiplication comes before the integer division to keep precision. For example, 720
		// px wide gives 720 * 180 / 320 = 405 px high.
		layoutParams_viewpager.height = widthPixels * 180 / 320;
		Log.e("applog","HomeActivity:initMorePhoneLayout:layoutParams_viewpager"+ layoutParams_viewpager.height+"   "+layoutParams_viewpager.width);
		viewpager_index_picturecommment
				.setLayoutParams(layoutParams_viewpager);

		if (widthPixels == 320 && heightPixels == 480) {
			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)) {

			} else {

			}

		} else if (widthPixels == 480 && heightPixels == 800) {

			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)) {

			} else {

			}

		} else if (widthPixels == 640 && heightPixels == 960) {

			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)
					|| (dm.densityDpi == 240)) {

			} else {

			}
		} else if (widthPixels == 480 && heightPixels == 854) {

			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)) {

			} else {

			}

		} else if (widthPixels == 320 && heightPixels == 240) {
			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)) {

			} else {

			}

		} else if (widthPixels == 600 && heightPixels == 1024) {
			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)) {

			} else {

			}
		} else if (widthPixels == 800 && heightPixels == 1232) {
			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)) {

			} else {

			}
		} else if (widthPixels == 540 && heightPixels == 960) {
			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)) {

			} else {

			}
		} else if (widthPixels == 800 && heightPixels == 1280) {
			if ((dm.densityDpi == 120) || (dm.densityDpi == 160)
					|| (dm.densityDpi == 240)) {

			} else {

			}
		}
	}

	private void setLintener() {
		viewpager_index_picturecommment
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Keeps the dots and the caption in step with the page, whether the user
						// swiped or auto-play moved it.
						refreshDotView(position);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		viewpager_index_picturecommment.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch-down pauses auto-play. A touch-up resumes it after a full interval,
				// counted from the release rather than from the last tick. Returning false lets
				// the pager still handle the swipe.
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					isHandMove = true;
					myHandler.removeMessages(START_AUTO_PLAY);// 为了防止在手工滑动时导致的间隔发送多条轮播消息，在发送之前先移除已有的消息。
					break;
				}
				case MotionEvent.ACTION_UP: {
					isHandMove = false;
					myHandler.removeMessages(START_AUTO_PLAY);// 为了防止在手工滑动时导致的间隔发送多条轮播消息，在发送之前先移除已有的消息。
					myHandler.sendEmptyMessageDelayed(START_AUTO_PLAY,
							timeSpan);
					break;
				}
				default:
					break;
				}
				return false;
			}
		});

		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跳转详情

				if (position >= 2) {
					// List positions count the header rows before the adapter's first item, so 2
					// is subtracted. For example, position 5 opens adapter item 3. A dataType of
					// "0" opens news, "1" opens an article, and any other value does nothing.
					Object obj = homeListItemAdapter.getItem(position - 2);
					if (obj instanceof HomeContent) {
						HomeContent homeContent = ((HomeContent) obj);
						if (!TextUtils.isEmpty(homeContent.dataType)
								&& homeContent.dataType.equals("0")) {
							// The adapter index and homeContentInfo are passed on so the detail
							// screen can move between home items.
							showNews(homeContent.news_id, homeContent
									.image_url, true, position - 2,
									homeContent.title);
						} else if (!TextUtils.isEmpty(homeContent.dataType)
								&& homeContent.dataType.equals("1")) {
							showArticle(homeContent.article_id,
									homeContent.magazine_id, homeContent
											.image_url, true, position - 2,
									homeContent.title);
						}
					}
				}
			}
		});

		pullreferencelistview_messages
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh() {
						// A pull-down fetches again; on completion the paging is reset and the
						// list is rebuilt from page 0.
						new GetHomeContentInfoTask(HomeActivity.this, false)
								.execute();
					}

					@Override
					public void onPullUpToRefresh() {
						// The toast appears only when more items remain past the current page. For
						// example, with 25 items on page 0, 10 < 25 shows "loaded 10" and page 1
						// adds items 10 to 19. With exactly 10 items, no toast appears, and
						// addAdapterData reports that all content is loaded.
						if ((curentPage + 1) * curentPageNum < list_homeContent
								.size()) {
							Toast.makeText(myContext,
									"已加载" + curentPageNum + "篇文章",
									Toast.LENGTH_SHORT).show();
						}
						curentPage = curentPage + 1;
						isLoadBottom = true;
						addAdapterData();
					}
				});

		linlayout_homepage_scanning.setOnClickListener(clickListener);
		imageview_homepage_shop.setOnClickListener(clickListener);
		imageview_lbs_switch.setOnClickListener(clickListener);

		imageview_activity_bk.setOnClickListener(clickListener);
	}

	private void initData() {
		// The preferences helper must exist before onResume, which reads the last login time from
		// it.
		spf = SharedPreferencesUtil.getinstance(myContext);
		drawable_light = getResources().getDrawable(
				R.drawable.home_activity_biaoshi_selected);
		drawable_no_light = getResources().getDrawable(
				R.drawable.home_activity_biaoshi_select);

		list_page = new ArrayList<HomeContent>();
		list_homeContent = new ArrayList<HomeContent>();
		homeListItemAdapter = new HomeListItemAdapter(myContext);
		// The header view was already added in initView, before this adapter is set.
		refreshableView.setAdapter(homeListItemAdapter);

		imagePagerAdapter = new ImagePagerAdapter(myContext);
		viewpager_index_picturecommment.setAdapter(imagePagerAdapter);

		Display dis = getWindowManager().getDefaultDisplay();
		// Stores the screen size as strings in shared static fields of AppContext.
		AppContext.scal_width = dis.getWidth() + "";
		AppContext.scal_height = dis.getHeight() + "";
	}

	/**
	 * Finds the views and builds the list header (carousel, dots, caption and award banner) from a
	 * separate layout. The header is added to the ListView before any adapter is set.
	 */
	private void initView() {
		pullreferencelistview_messages = (PullToRefreshListView) findViewById(R.id.pullreferencelistview_messages);
		refreshableView = pullreferencelistview_messages.getRefreshableView();
		refreshableView.setCacheColorHint(getResources().getColor(
				R.color.transparent_background_all));
		refreshableView.setDivider(getResources().getDrawable(
				R.drawable.home_index_list_fengexian));
		// The divider is 1 dp converted to pixels for the current screen density.
		int size = (int) DisplayUtils.convertUnit(
				TypedValue.COMPLEX_UNIT_DIP, (float) 1, myContext);
		refreshableView.setDividerHeight(size);

		test = (ImageView) findViewById(R.id.test);

		View view = LayoutInflater.from(myContext).inflate(
				R.layout.homepageheader, null);
		viewpager_index_picturecommment = (ViewPager) view
				.findViewById(R.id.viewpager_index_picturecommment);

		homepage_layout_dot = (LinearLayout) view
				.findViewById(R.id.homepage_layout_dot);

		homepage_textView_title = (TextView) view
				.findViewById(R.id.homepage_textView_title);
		textview_todaylogin_award = (TextView) view
				.findViewById(R.id.textview_todaylogin_award);

		refreshableView.addHeaderView(view);

		linlayout_homepage_scanning = (LinearLayout) findViewById(R.id.linlayout_homepage_scanning);

		textview_homepage_title = (TextView) findViewById(R.id.textview_homepage_title);
		PublicUtils.blodChineseText(textview_homepage_title);

		imageview_homepage_shop = (ImageView) findViewById(R.id.imageview_homepage_shop);
		imageview_lbs_switch = (ImageView) findViewById(R.id.imageview_lbs_switch);

		relalayout_activity = (RelativeLayout) findViewById(R.id.relalayout_activity);
		imageview_activity_bk = (ImageView) findViewById(R.id.imageview_activity_bk);
		imageview_activity_more = (ImageView) findViewById(R.id.imageview_activity_more);
	}

	/**
	 * Each navigation button disables itself on tap, so a quick second tap cannot start a screen
	 * twice; onResume re-enables it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			switch (id) {
			case R.id.linlayout_homepage_scanning:
				linlayout_homepage_scanning.setClickable(false);
				showScanningDialog();
				// The scanner starts 2 seconds later through myHandler, after the prompt dialog
				// has appeared.
				myHandler.sendEmptyMessageDelayed(START_SCANNING_PAGE, 2000);
				break;
			case R.id.imageview_lbs_switch:
				imageview_lbs_switch.setClickable(false);
				Intent intent = new Intent();
				intent.setClass(myContext, LBSActivity.class);
				startActivity(intent);
				break;
			case R.id.imageview_homepage_shop:
				imageview_homepage_shop.setClickable(false);
				Intent intent1 = new Intent();
				intent1.setClass(myContext, ShopMainActivity.class);
				String userID = spUtil.getUserID();
				if (!TextUtils.isEmpty(userID)) {
					intent1.putExtra("userID", userID);
				}
				startActivity(intent1);
				break;
			// 活动...
			case R.id.imageview_activity_bk:
				// Logged-in users are marked as having clicked, the badge is hidden, and the
				// activity page opens with the user ID appended as a uid query parameter. This
				// relies on homeContentInfo having been set by a content load.
				if (!TextUtils.isEmpty(spUtil.getUserID())) {// 已经登录
					// 记录用户已点击过活动
					spUtil.setHomepageActivityIsClick(true);
					imageview_activity_more.setVisibility(View.GONE);
					Intent intent_homeactivity = new Intent();
					intent_homeactivity.putExtra("activity_url",
							homeContentInfo.activity_url + "?uid="
									+ spf.getUserID());
					intent_homeactivity.putExtra("activity_name",
							homeContentInfo.activity_name);
					intent_homeactivity.setClass(myContext,
							HomeactivityActivity.class);
					startActivity(intent_homeactivity);
				} else {
					Toast.makeText(myContext, "参加活动，请先登录...",
							Toast.LENGTH_SHORT).show();
					// 进入登录界面
					Intent intent_loginActivity = new Intent();
					intent_loginActivity.setClass(myContext,
							LoginActivity.class);
					startActivity(intent_loginActivity);
				}
				break;
			}
		}
	};

	/**
	 * A new dialog is created on each call and stored in dialog_scanning_prompt; tapping anywhere
	 * on its full-screen view dismisses it.
	 */
	private void showScanningDialog() {
		dialog_scanning_prompt = new Dialog(myContext, R.style.dialog_scanning);
		View view = LayoutInflater.from(myContext).inflate(
				R.layout.dialogscanning, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_scanning_prompt.dismiss();
			}
		});
		TextView textview_main_service_prompt_dialog = (TextView) view
				.findViewById(R.id.textview_main_service_prompt_dialog);
		textview_main_service_prompt_dialog.setText("正在打开摄像头...！");
		dialog_scanning_prompt.setContentView(view);

		dialog_scanning_prompt.show();

	}

	/**
	 * When isfanye is true, the home content and the item's index are also passed to the detail
	 * screen. Carousel taps pass false and -10, so those extras are left out.
	 */
	private void showArticle(String id, String magazine_id, String image_url,
			boolean isfanye, int curentPosition, String title) {
		Intent intent = new Intent(this, MagazineArticleActivity.class);
		intent.putExtra("articleType", "articletype_article");
		intent.putExtra("id", id);
		intent.putExtra("title", title);

		intent.putExtra("magazine_id", magazine_id);
		if (isfanye) {
			intent.putExtra("isfromIndexPage", true);
			// 还需要传递HomeInfo()
			intent.putExtra("homeContentInfo", homeContentInfo);
			intent.putExtra("curentPosition", curentPosition);
		}

		intent.putExtra("pic", image_url);
		startActivity(intent);
		overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}

	private void showNews(String id, String image_url, boolean isfanye,
			int curentPosition, String title) {
		Intent intent = new Intent(this, MagazineArticleActivity.class);
		intent.putExtra("articleType", "articletype_new");
		if (isfanye) {
			intent.putExtra("isfromIndexPage", true);
			intent.putExtra("homeContentInfo", homeContentInfo);
			intent.putExtra("curentPosition", curentPosition);
		}
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		intent.putExtra("pic", image_url);
		startActivity(intent);
		overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}

	/**
	 * Rebuilds one dot per carousel image, each with a 10 px right margin, then marks the pager's
	 * current page at once, so the dots are correct even before any page change.
	 */
	private void addDotView(int size) {
		homepage_layout_dot.removeAllViews();
		LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lyp.setMargins(0, 0, 10, 0);
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(lyp);
			imageView.setBackgroundResource(R.drawable.selector_dot);
			homepage_layout_dot.addView(imageView);
		}
		int index = viewpager_index_picturecommment.getCurrentItem();
		refreshDotView(index);
	}

	/**
	 * Positions at or beyond the image count are ignored. The caption changes only when the item
	 * has a non-empty source, so otherwise the previous caption stays. The current dot is disabled
	 * and all others enabled, so the dot drawable can show the difference.
	 */
	private void refreshDotView(int position) {
		if (position < imagePagerAdapter.getCount()) {
			HomeTopRecordInfo homeTopRecordInfo = imagePagerAdapter
					.getItem(position);
			if (!TextUtils.isEmpty(homeTopRecordInfo.source)) {
				homepage_textView_title.setText(homeTopRecordInfo.source);
			}
			int length = homepage_layout_dot.getChildCount();
			for (int i = 0; i < length; i++) {
				ImageView imageView = (ImageView) homepage_layout_dot
						.getChildAt(i);
				if (i == position) {
					imageView.setEnabled(false);
				} else {
					imageView.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Loads the home content off the main thread and rebuilds the carousel and the list on
	 * completion. The constructor flag is passed to the base task unchanged.
	 */
	class GetHomeContentInfoTask extends
			LanbeliaAsyncTask<String, String, HomeContentInfo> {

		public GetHomeContentInfoTask(Activity activity, boolean tagdialog) {
			super(activity, null, true, true, tagdialog, null);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected HomeContentInfo doInBackground(String... params) {
			// Network or JSON failures set errorStr and return null; onPostExecute reads errorStr
			// to choose the cached-data path.
			HomeContentInfo homeContentInfo = null;
			try {
				homeContentInfo = netLib.getHomeContentInfo();
			} catch (IOException | TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_network);
			} catch (JSONException e) {
				errorStr = getResources().getString(R.string.exception_json);
			}
			return homeContentInfo;
		}

		@Override
		protected void onPostExecute(HomeContentInfo result) {
			super.onPostExecute(result);

			// 首页的启动广告在此处加载
			new GetAdInfoTask(myContext).execute();

			pullreferencelistview_messages.onRefreshComplete();
			ArrayList<HomeListRecordInfo_news> newsList = null;
			ArrayList<HomeListRecordInfo_article> articleList = null;
			// On a request error, the news, articles and carousel items cached by an earlier
			// successful load are read from the database, and a substitute HomeContentInfo is
			// built so detail screens still receive it.
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
						.show();

				// 请求失败时读取本地数据库中的缓存
				newsList = DBUtil.getHomeNewsList(taskContext);

				articleList = DBUtil.getHomeArticleList(taskContext);

				ArrayList<HomeTopRecordInfo> topList = DBUtil
						.getHomeADList(taskContext);

				imagePagerAdapter.addItem(topList, true);

				homeContentInfo = new HomeContentInfo();
				homeContentInfo.records_list_article = articleList;
				homeContentInfo.records_list_news = newsList;
				homeContentInfo.records_top = topList;

			}

			// Only a successful result replaces homeContentInfo, sets up the activity button,
			// caches each non-empty section and restarts carousel auto-play.
			if (result != null && result.getInfoSuccess()) {// 能够成功就进行处理

				/**
				 * 处理活动逻辑： 1、需要判断活动的开关
				 * 2、根据版本号判断那个按钮是否会做出限时的改变
				 */

				homeContentInfo = result;

				isLoaadHomepageContent = true;// 表示已经加载过首页数据，除非使用其他方式重新加载。

				operationActivity(result);

				// Fresh lists are used here, so a successful result with no news or articles
				// empties the home list. An empty carousel section leaves the old carousel items
				// in place.
				newsList = new ArrayList<HomeListRecordInfo_news>();
				articleList = new ArrayList<HomeListRecordInfo_article>();

				if (result.records_list_news != null
						&& result.records_list_news.size() > 0) {
					newsList.addAll(result.records_list_news);
					// 然后都插入本地数据库
					DBUtil.addHomeNews(taskContext, result.records_list_news);
				}

				if (result.records_list_article != null
						&& result.records_list_article.size() > 0) {
					articleList.addAll(result.records_list_article);
					// 然后都插入本地数据库
					DBUtil.addHomeArticle(taskContext,
							result.records_list_article);

				}

				if (result.records_top != null
						&& result.records_top.size() > 0) {
					imagePagerAdapter.addItem(result.records_top, true);
					// 然后都插入本地数据库
					DBUtil.addHomeAD(taskContext, result.records_top);
				}

				// 自动轮播
				myHandler.removeMessages(START_AUTO_PLAY);// 为了防止发送多条轮播消息
				myHandler.sendEmptyMessageDelayed(START_AUTO_PLAY, timeSpan);

			}

			// Paging returns to page 0 before the merged list is rebuilt, so the first page shown
			// after a refresh starts at item 0.
			if (list_page != null) {
				list_page.clear();
				startPosition = 0;
				curentPage = 0;
			}

			conformityData(newsList, articleList);

			addAdapterData();

			// When the first-run flag is still set, the prompt screen opens over this one; onPause
			// then clears the flag.
			firstShowHomePrompt = spf.getFirstShowHomePrompt();

			if (firstShowHomePrompt) {
				Intent intent = new Intent();
				intent.setClass(myContext, HomeActivityPromptActivity.class);
				startActivity(intent);
			}
		}

		// 对活动进行操作的方法
		private void operationActivity(HomeContentInfo result) {
			// 判断活动开关，然后根据地址请求图片，设置按钮尺寸，控制红包更新
			if (!TextUtils.isEmpty(result.activity_switch)
					&& "1".equals(result.activity_switch)) {
				// 显示按钮
				relalayout_activity.setVisibility(View.VISIBLE);
				imageview_activity_bk.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(result.activity_ico)
						&& !result.activity_ico.equals("null")) {
					// 设置显示按钮的尺寸
					if (!TextUtils.isEmpty(result.activity_ico_wh)
							&& result.activity_ico_wh.contains("*")) {
						// activity_ico_wh has the form "W*H". The height is fixed at 27 dp and the
						// width is scaled to keep the ratio. For example, "60*30" at density 2
						// gives a height of 54 px and a width of 60 * 54 / 30 = 108 px.
						String[] split = result.activity_ico_wh.split("[*]");
						if (split != null && split.length > 0) {
							int view_height = (int) DisplayUtils
									.convertUnit(
											TypedValue.COMPLEX_UNIT_DIP,
											27.0f, HomeActivity.this);

							int view_width = Integer.parseInt(split[0])
									* view_height / Integer.parseInt(split[1]);

							ViewGroup.LayoutParams layoutParams = imageview_activity_bk
									.getLayoutParams();
							layoutParams.width = view_width;
							layoutParams.height = view_height;
							imageview_activity_bk.setLayoutParams(layoutParams);
							imageview_activity_bk.getParent().requestLayout();
						}
					}

					ImageLoader.getInstance().displayImage(
							result.activity_ico, imageview_activity_bk);
				}

				// The server's activity version is compared with the stored one. If they are equal
				// and the user has not clicked yet, the badge shows and blinks. If the server's
				// version is higher, it is stored, the clicked flag is reset, and the badge shows
				// and blinks. A lower version changes nothing. A version that does not parse is
				// ignored.
				if (!TextUtils.isEmpty(result.activity_ver)
						&& !result.activity_ver.equals("null")
						&& !result.activity_ver.equals("NUll")) {
					try {
						// 从服务器端获取的活动版本号
						float activity_ver = Float
								.parseFloat(result.activity_ver);
						// 获取用户点击过的活动版本号
						float homepageActivityVer = spUtil
								.getHomepageActivityVer();
						if (activity_ver == homepageActivityVer) {
							// 服务器传过来的版本号和用户本地已经点击过的版本好相同
							// 继续判断用户事都之前已经点击过活动
							if (!spUtil.getHomepageActivityIsClick()) {
								// 用户没有点击过活动
								imageview_activity_more.setVisibility(View.VISIBLE);
								// 开启红包实现闪烁
								myHandler
										.sendEmptyMessageDelayed(
												START_HOME_ACTIVITY_EXCHANGE,
												100);
							} else {
								imageview_activity_more.setVisibility(View.GONE);
							}
						} else if (activity_ver > homepageActivityVer) {
							if (activity_ver > homepageActivityVer) {
								// 存储最新的活动版本号
								spUtil.setHomepageActivityVer(activity_ver);
								// 出现更新红包
								imageview_activity_more.setVisibility(View.VISIBLE);
								// 开启红包实现闪烁
								myHandler
										.sendEmptyMessageDelayed(
												START_HOME_ACTIVITY_EXCHANGE,
												100);
								// 说明当前的用户没有看过活动，需要重新设置点击活动的按钮
								spUtil.setHomepageActivityIsClick(false);
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}

			} else {
				// 活动消失
				spUtil.setHomepageActivityIsClick(false);
				// When the switch is off, the clicked flag is reset, so the badge can appear again
				// when an activity is next switched on.
				relalayout_activity.setVisibility(View.GONE);
				imageview_activity_bk.setVisibility(View.GONE);
				imageview_activity_more.setVisibility(View.GONE);
			}
		}

		// 保存内容的集合,主要是将文章两种类型的文章进行大融合
		// 主要是为了满足首页在滑动到底时的加载
		private void conformityData(
				ArrayList<HomeListRecordInfo_news> newsList,
				ArrayList<HomeListRecordInfo_article> articleList) {
			if (list_homeContent != null && list_homeContent.size() > 0) {// 清空原集合中的内容添加最新数据
				list_homeContent.clear();
			}
			if (newsList != null && newsList.size() > 0) {
				for (int i = 0; i < newsList.size(); i++) {
					HomeListRecordInfo_news homeListRecordInfo_news = newsList
							.get(i);
					if (homeListRecordInfo_news != null) {
						HomeContent homeContent = new HomeContent(
								homeListRecordInfo_news);
						if (homeContent != null) {
							list_homeContent.add(homeContent);
						}
					}
				}
			}

			if (articleList != null && articleList.size() > 0) {
				for (int i = 0; i < articleList.size(); i++) {
					HomeListRecordInfo_article homeListRecordInfo_article = articleList
							.get(i);
					if (homeListRecordInfo_article != null) {
						HomeContent homeContent = new HomeContent(
								homeListRecordInfo_article);
						if (homeContent != null) {
							list_homeContent.add(homeContent);
						}
					}
				}
			}
		}
	}

	// 填充数据到列表中
	private void addAdapterData() {
		// Appends the slice for curentPage to list_page, clipped to the list size. For example,
		// with 25 items on page 2, the start is 20, items 20 to 24 are added, and the loop stops
		// at 25. A start past the end only shows the "all loaded" toast. The whole accumulated
		// list_page is then handed to the adapter.
		if (list_homeContent.size() > 0) {

			startPosition = curentPage * curentPageNum;
			if (startPosition < 0 || startPosition >= list_homeContent.size()) {
				Toast.makeText(myContext, "已加载今日全部内容", Toast.LENGTH_SHORT)
						.show();
			} else {

				for (int i = startPosition; i < (curentPage + 1)
						* curentPageNum; i++) {
					if (i >= 0 && i < list_homeContent.size()) {// 范围控制，防止越界
						HomeContent homeContent = list_homeContent.get(i);
						list_page.add(homeContent);
					} else {
						break;
					}
				}
				homeListItemAdapter.addItem(list_page);
			}
		}

		// 结束上拉刷新状态
		if (isLoadBottom) {
			pullreferencelistview_messages.onRefreshComplete();
		}

		// Scrolls to the first row of the page just added; the +1 accounts for the header row.
		refreshableView.setSelection(startPosition + 1);
	}

	/**
	 * Carousel adapter that builds one image view per item on demand and frees its bitmap when the
	 * pager drops the page.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		private Context myContext;
		private List<HomeTopRecordInfo> beanList;

		public ImagePagerAdapter(Context myContext) {
			super();
			this.myContext = myContext;
			beanList = new ArrayList<HomeTopRecordInfo>();
			// 异步加载options
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.loading_bg_645_362)// 占位图
					.showImageForEmptyUri(R.drawable.loading_bg_645_362)//空URI图
					.cacheOnDisc()
					.build();

		}

		/**
		 * With clear set, the items are replaced rather than appended. The dots are rebuilt before
		 * notifyDataSetChanged, so their count always matches the item list.
		 */
		public void addItem(List<HomeTopRecordInfo> list, boolean clear) {
			if (clear) {
				beanList.clear();
			}
			beanList.addAll(list);
			addDotView(beanList.size());// 初始化点
			notifyDataSetChanged();
		}
		
		/**
		 * Throws for a position outside the list, so callers compare against getCount first, as
		 * refreshDotView does.
		 */
		public HomeTopRecordInfo getItem(int position) {
			return beanList.get(position);
		}


		@Override
		public int getCount() {
			return beanList.size();
		}

		@Override
		public void startUpdate(View container) {
		}

		private void lanchADDetail(String url) {
			Intent intent = new Intent(myContext, ADDetailActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// 每个ViewPager不一样
			LanbeliaImageView imageView = new LanbeliaImageView(myContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (beanList != null && beanList.size() > 0) {
				// The modulo maps any position onto the item list; because getCount equals the
				// item count, the pager's positions are already in range.
				int curentPosition = position % beanList.size();
				if (curentPosition < beanList.size()) {

					final HomeTopRecordInfo homeTopRecordInfo = beanList
							.get(curentPosition);

					String image_url = homeTopRecordInfo.image_url;
					if (!TextUtils.isEmpty(image_url)) {
						// Only http or https URLs are loaded; other values leave the view without
						// an image.
						if (URLUtil.isNetworkUrl(image_url)) {
							ImageLoader.getInstance().displayImage(image_url,
									imageView, options);
						}
					}
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean networkAvailable = PublicUtils
									.isNetworkAvailable(myContext);
							// Type "1" opens an article and type "2" opens news, but only when
							// link_type is non-empty and neither "1" nor "2". Type "3" needs the
							// network and a detail URL: link_type "1" opens it in the ad detail
							// screen, and "2" hands it to the system with ACTION_VIEW.
							if (!TextUtils.isEmpty(homeTopRecordInfo.type)) {
								if (homeTopRecordInfo.type.equals("1")) {
									if (!TextUtils
											.isEmpty(homeTopRecordInfo.link_type)
											&& !homeTopRecordInfo.link_type
													.equals("1")
											&& !homeTopRecordInfo.link_type
													.equals("2")) {
										showArticle(
												homeTopRecordInfo.article_id,
												homeTopRecordInfo.magazine_id,
												homeTopRecordInfo.image_url,
												false, -10,
												homeTopRecordInfo.source);
									}
								} else if (homeTopRecordInfo.type.equals("2")) {
									if (!TextUtils
											.isEmpty(homeTopRecordInfo.link_type)
											&& !homeTopRecordInfo.link_type
													.equals("1")
											&& !homeTopRecordInfo.link_type
													.equals("2")) {
										showNews(homeTopRecordInfo.article_id,
												homeTopRecordInfo.image_url,
												false, -10,
												homeTopRecordInfo.source);
									}
								} else if (homeTopRecordInfo.type.equals("3")) {
									if (!networkAvailable) {
										Toast.makeText(myContext,
												"当前网络不可用，请链接网络！", Toast.LENGTH_SHORT).show();
									} else {
										if (!TextUtils
												.isEmpty(homeTopRecordInfo.detail_url)
												&& !TextUtils
														.isEmpty(homeTopRecordInfo.link_type)) {
											if (homeTopRecordInfo.link_type
													.equals("1")) {
												lanchADDetail(homeTopRecordInfo.detail_url);
											} else if (homeTopRecordInfo.link_type
													.equals("2")) {
												// 需要强制跳转到浏览器
												Uri uri = Uri
														.parse(homeTopRecordInfo.detail_url);
												System.out
														.println("applog"
																+ uri);
												Intent intent = new Intent();
												intent.setAction("android.intent.action.VIEW");
												intent.setData(uri);
												startActivity(intent);
											}
										}
									}
								}
							}
						}
					});
				}
			}
			((ViewPager) container).addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The bitmap is recycled before the view is removed, so pages dropped by the pager
			// release their memory at once.
			LanbeliaImageView imageView = (LanbeliaImageView) object;
			if (imageView != null) {
				imageView.recycle();
			}
			((ViewPager) container).removeView(imageView);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages match by identity, because instantiateItem returns the view itself as the page
			// key.
			return view == (ImageView) object;
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved; after a restore, pages are rebuilt from beanList.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	/**
	 * Fetches the splash ad and inserts its record through the content resolver. When the ad has
	 * an image URL, the image is loaded into the test view with disc caching, and the success flag
	 * in preferences records the outcome.
	 */
	class GetAdInfoTask extends
			LanbeliaAsyncTask<String, String, SplashAdInfo> {

		public GetAdInfoTask(Activity activity) {
			super(activity, null, true, true, false, null);
		}

		protected SplashAdInfo doInBackground(String... params) {
			SplashAdInfo splashAdInfo = null;
			try {
				splashAdInfo = netLib.getSplashAdInfo();
			} catch (JSONException e) {
				errorStr = getResources().getString(R.string.exception_json);
				e.printStackTrace();
			} catch (IOException e) {
				errorStr = getResources().getString(R.string.exception_network);
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_timeout);
				e.printStackTrace();
			}
			return splashAdInfo;
		}

		protected void onPostExecute(SplashAdInfo result) {
			super.onPostExecute(result);

			// 获取插入的contentResolver
			ContentResolver contentResolver = getContentResolver();
			// 初始化广告本地数据库
			SplashAdIDB splashAdIDB = new SplashAdIDB();

			Log.e("applog", " errorStr:" + errorStr);
			// The error toast is the only outcome of a failed request; the stored splash record is
			// left unchanged.
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
						.show();
			}

			if (result != null && result.getInfoSuccess()) {
				// Only result_code "1" with non-null data updates the stored splash ad.
				if (result.result.result_code.equals("1")) {
					if (result.data != null) {
						// 更新闪屏广告表
						ContentValues values = splashAdIDB
								.beanToValues(result.data);
						// 写入本地，做到服务器与本地同步
						contentResolver.insert(BaseDBUtil.SPLASH_CANCHE_URI,
								values);

						if (!TextUtils.isEmpty(result.data.image_url)) {// 获取广告图片地址，进行图片预加载
							// 异步加载options
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageForEmptyUri(
											R.drawable.loading_bg_645_362)// 空URI图
									.showStubImage(R.drawable.loading_bg_645_362)// 占位图
									.cacheOnDisc()
									.compress()
									.build();
							imageLoader.displayImage(
									result.data.image_url, test, options,
									new ImageLoadingListener() {
										@Override
										public void onLoadingStarted() {

										}

										@Override
										public void onLoadingFailed(
												FailReason failReason) {
											// The failure flag is stored in preferences under the
											// splash-load setting.
											spUtil.setSplashLoadSuccess(false);
											Log.e("applog", "图片下载失败！");
										}

										@Override
										public void onLoadingComplete(
												Bitmap loadedImage) {
											spUtil.setSplashLoadSuccess(true);
											Log.e("applog", "图片下载成功！");
										}

										@Override
										public void onLoadingCancelled() {

										}
									});
						}
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	// 请求今天首次启动时的登录奖励
	class TodayStartInfoTask extends
			LanbeliaAsyncTask<String, String, TodayStartInfo> {
		/**
		 * params must hold the user ID, the app value and the action, in that order, as onResume
		 * passes them.
		 */
		public TodayStartInfoTask(Activity activity) {
			super(activity, null, true, true, true, null);
		}

		protected TodayStartInfo doInBackground(String... params) {
			TodayStartInfo todayStartInfo = null;
			try {
				// The inner try handles network and timeout errors, and the outer one handles JSON
				// errors; each sets errorStr, and the method returns null.
				try {
					todayStartInfo = netLib.getTodayStartInfo(params[0],
							params[1], params[2]);
				} catch (IOException e) {
					errorStr = getResources().getString(
							R.string.exception_network);
					e.printStackTrace();
				} catch (TimeoutException e) {
					errorStr = getResources().getString(
							R.string.exception_timeout);
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = getResources().getString(R.string.exception_json);
			}
			return todayStartInfo;
		}

		protected void onPostExecute(TodayStartInfo result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			} else if (result != null && result.getInfoSuccess()) {
				// A result_code of "0" with error_code "2" shows the server's error message, or an
				// empty toast when the message is empty. Any other successful result with a
				// non-empty msg shows the banner for 3 seconds.
				if (result.result.result_code.equals("0")
						&& !TextUtils.isEmpty(result.result.error_code)
						&& result.result.error_code.equals("2")) {
					String faileStr = "";

					if (!TextUtils.isEmpty(result.result.error_msg)) {
						faileStr = result.result.error_msg;
					}
					Toast.makeText(taskContext, faileStr,
							Toast.LENGTH_SHORT).show();
				} else {

					if (!TextUtils.isEmpty(result.msg)) {
						textview_todaylogin_award.setText(result.msg);
						textview_todaylogin_award.setVisibility(View.VISIBLE);
						// 存储登录时间
						spUtil.setLastLoginTime(System.currentTimeMillis());
						myHandler.sendEmptyMessageDelayed(
								START_SHOW_INTERGRAL_SWARD_TAG, 3000);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
