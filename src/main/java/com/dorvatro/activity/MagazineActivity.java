/*
 * Shows a catalogue of magazines in two interchangeable views, a gallery and a list, and opens
 * MagazineCoverActivity for the tapped item. onCreate binds the views, then setData builds one
 * adapter per view, starts an unfiltered GetMagazineTask and asks the application for a cached
 * page ad. The filter button loads FilterInfo from the application or from netLib, then slides up
 * a two-wheel picker where the first wheel refills the second. Confirming the picker sends the
 * chosen root and child ids to a new GetMagazineTask. onPause schedules recycling of item views
 * after 500 ms, and onResume cancels that if it runs first and then restores the list.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.adapter.MagazineGalleryAdapter;
import com.dorvatro.bean.FilterInfo;
import com.dorvatro.bean.FilterItem;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineInfo;
import com.dorvatro.bean.PageAD;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.DialogDownloadMagazine;
import com.dorvatro.view.MagazineItemView;
import com.dorvatro.view.ShoppingCarView;
import com.dorvatro.wheel.AbstractWheelTextAdapter;
import com.dorvatro.wheel.ArrayWheelAdapter;
import com.dorvatro.wheel.OnWheelChangedListener;
import com.dorvatro.wheel.OnWheelScrollListener;
import com.dorvatro.wheel.WheelView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.network.LanbeliaParse;
import com.lanbelia.network.LoadingDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class MagazineActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Message code that getAd's worker thread sends to handler, so the follow-up runs on the UI
	 * thread.
	 */
	protected static final int START_AD_SHOW = 1;

	/**
	 * Item clicks index this list by position, and each successful fetch replaces it as a whole.
	 * While it is empty, onResume starts another fetch.
	 */
	private List<Magazine> mMagazineList = new ArrayList<Magazine>();
	/**
	 * Both adapters get the same list on each fetch and differ only in the row layout they
	 * inflate: magazine_item for the gallery and magazine_list_item for the list.
	 */
	private MagazineGalleryAdapter adapter_gallery, adapter_list;

	private Gallery gallery;
	private PageAD mPageAD;
	private AppContext mApplication;
	private TextView filter;

	private View filterCancel;
	private LinearLayout pick;
	private Button pickOk;
	private WheelView filterTime;
	private WheelView filterName;
	private LoadingDialog loading;
	private DisplayImageOptions options;
	private ShoppingCarView shopcar;
	private View adLayout;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView adImage, adClose;
	/**
	 * Written on the UI thread by the close button and onPause, and read by the loop of the ad
	 * rotation thread.
	 */
	protected boolean adStop = false;
	/**
	 * startShowAd's loop alternates between these two image addresses by taking a counter modulo
	 * 2.
	 */
	private String[] ad = {
			"http://t2.baidu.com/it/u=993237467,1654136036&fm=52&gp=0.jpg",
			"http://t3.baidu.com/it/u=3491301847,3615213878&fm=52&gp=0.jpg" };
	private ListView listView;
	/**
	 * Kept up to date by the list's scroll listener, so that onResume can scroll the rebuilt list
	 * back to the same row.
	 */
	protected int firstVisible = 0;
	private RadioGroup radioGroup;
	private ViewFlipper viewFlipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magazine_main);
		initView();
		setData();
	}

	private void initView() {
		((RelativeLayout) findViewById(R.id.relative_activity_magazine))
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.magzine_bg));
		adImage = (ImageView) findViewById(R.id.magazine_ad_img);
		adClose = (ImageView) findViewById(R.id.magazine_close_ad);
		adClose.setOnClickListener(this);
		adLayout = findViewById(R.id.ad_layout);

		gallery = (Gallery) findViewById(R.id.magazine_gallery);

		filter = (TextView) findViewById(R.id.magazine_filter);
		filter.setOnClickListener(this);
		filterCancel = findViewById(R.id.magazine_filter_cancel);
		filterCancel.setOnClickListener(this);
		filterTime = (WheelView) findViewById(R.id.city);
		filterName = (WheelView) findViewById(R.id.country);
		pick = (LinearLayout) findViewById(R.id.pick);
		pickOk = (Button) findViewById(R.id.magazine_filter_ok);
		pickOk.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.magazine_list);

		// 我的书架
		findViewById(R.id.magazine_my_magazines).setOnClickListener(this);

		shopcar = (ShoppingCarView) findViewById(R.id.magazine_shopping_car);

		// Uses the same placeholder drawable for an empty URI and while an image loads, and caches
		// loaded images on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading_bg_200_300)
				.showStubImage(R.drawable.loading_bg_200_300).cacheOnDisc()
				.build();

		radioGroup = (RadioGroup) findViewById(R.id.magazine_radioGroup);
		viewFlipper = (ViewFlipper) findViewById(R.id.magazine_viewFlipper);
		// In this switch, flipper child 0 is the gallery and child 1 is the list.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.magazine_show_list:
							viewFlipper.setDisplayedChild(1);
							break;
						case R.id.magazine_show_gallery:
							viewFlipper.setDisplayedChild(0);
							break;
						}
					}
				});
	}

	private void setData() {
		showAd();
		adapter_gallery = new MagazineGalleryAdapter(this, shopcar,
				R.layout.magazine_item);
		gallery.setAdapter(adapter_gallery);
		adapter_list = new MagazineGalleryAdapter(this, shopcar,
				R.layout.magazine_list_item);
		listView.setAdapter(adapter_list);
		// Uses the same two-argument form as filterMagazine, but with empty ids in place of a
		// chosen root and child.
		new GetMagazineTask(this).execute("", "");

		gallery.setOnItemClickListener(itemClick);

		listView.setOnItemClickListener(itemClick);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstVisible = firstVisibleItem;
			}
		});

	}

	/**
	 * Shared by both views, so position arg2 must line up with mMagazineList. onPostExecute keeps
	 * them aligned by giving the same result.list to the field and to both adapters.
	 */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(MagazineActivity.this,
					MagazineCoverActivity.class);
			intent.putExtra("magazine", (Serializable) mMagazineList.get(arg2));
			startActivity(intent);
		}
	};

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_AD_SHOW:
				startShowAD();
				break;
			}
		}
	};

	/**
	 * Sets mApplication, which getFilters and the filter click use later. setData calls this
	 * first, so the field is set before any click. The network is only used when the application
	 * holds no ad.
	 */
	private void showAd() {
		mApplication = ((AppContext) getApplication());
		mPageAD = mApplication.getmPageAD();
		if (mPageAD == null) {
			getAd();
		}

	}

	/**
	 * Each pass posts one image swap to the UI thread and then sleeps 2 s, and the loop ends once
	 * adStop is true. index is only advanced inside the posted runnable.
	 */
	private void startShowAd() {
		new Thread() {
			private int index = 0;

			public void run() {
				while (!adStop) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							imageLoader.displayImage(ad[index++ % 2], adImage,
									options);
						}
					});
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	/**
	 * Runs the request off the UI thread. On success it stores the ad in the application, so later
	 * instances of this activity skip the network, and then signals handler.
	 */
	private void getAd() {
		new Thread() {
			public void run() {
				mPageAD = netLib.getPageADInfo();
				if (mPageAD != null) {
					((AppContext) getApplication()).setmPageAD(mPageAD);
					handler.sendEmptyMessage(START_AD_SHOW);
				}
			};
		}.start();
	}

	protected void startShowAD() {
	}

	/**
	 * Shows a loading dialog, then on a worker thread reads the filters from the application or
	 * else from the network, caching a network result in the application. The dialog is dismissed
	 * on the UI thread either way, and the picker opens only if filters were obtained.
	 */
	private void getFilters() {
		loading = new LoadingDialog(this);
		loading.show();
		new Thread() {
			public void run() {
				mFilterInfo = mApplication.getFilters();
				if (mFilterInfo == null) {
					mFilterInfo = netLib.getFilters();
					if (mFilterInfo != null) {
						mApplication.setFilter(mFilterInfo);
					}
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading.dismiss();
						if (mFilterInfo != null) {
							showPick();
						}
					}
				});
			};
		}.start();

	}

	/**
	 * Set by getFilters and by the filter click. CountryAdapter, updateCities and filterMagazine
	 * read it live, so it must be non-null whenever the picker is in use.
	 */
	protected FilterInfo mFilterInfo;

	/**
	 * Does nothing while the picker is visible. The scrolling flag makes the changing listener
	 * ignore steps during a drag, and the child wheel is rebuilt once when the drag finishes.
	 */
	private void showPick() {
		if (!(pick.getVisibility() == View.VISIBLE)) {
			startAnimation();
			filterName.setViewAdapter(new CountryAdapter(this));
			filterName.setVisibleItems(3);
			filterTime.setVisibleItems(3);
			filterName.addChangingListener(new OnWheelChangedListener() {

				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					if (!scrolling) {
						updateCities(filterTime, newValue);
						Log.i("Change", newValue + "");
					}
				}
			});
			filterName.addScrollingListener(new OnWheelScrollListener() {
				public void onScrollingStarted(WheelView wheel) {
					scrolling = true;

				}

				public void onScrollingFinished(WheelView wheel) {
					scrolling = false;
					Log.i("onScrollingFinished", wheel.getCurrentItem() + "");
					updateCities(filterTime,
							filterName.getCurrentItem());
				}
			});
			filterName.setCurrentItem(1);
		}

	}

	/**
	 * Makes the picker visible before animating so the slide is seen. The picker moves from 300 px
	 * below its place up to its place over 500 ms, speeding up as it goes.
	 */
	private void startAnimation() {
		pick.setVisibility(View.VISIBLE);
		TranslateAnimation ani = new TranslateAnimation(0, 0, 300, 0);
		ani.setFillAfter(false);
		ani.setDuration(500);
		ani.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));
		pick.startAnimation(ani);
	}

	/**
	 * Supplies the root entries of mFilterInfo to the first wheel. The count and text are read
	 * from mFilterInfo on every call rather than copied.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {
			super(context, R.layout.country_layout, 0);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView text = (TextView) view.findViewById(R.id.country_name);
			text.setText(mFilterInfo.getFilterInfoList().get(index).getName());
			return view;
		}

		@Override
		public int getItemsCount() {
			return mFilterInfo.getFilterInfoList().size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mFilterInfo.getFilterInfoList().get(index).getName();
		}
	}

	/**
	 * Scrolling flag
	 */
	protected boolean scrolling;

	/**
	 * Updates the city wheel
	 */
	private void updateCities(WheelView city, int index) {
		// Collects the child names of the root at index. For the root named "图书" the loop stops
		// after the first child, so a root with three children gives three entries unless it has
		// that name, in which case it gives one.
		String name = mFilterInfo.getFilterInfoList().get(index).getName();
		ArrayList<NameValuePair> list = mFilterInfo.getFilterInfoList()
				.get(index).getChildList();
		ArrayList<String> strList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			strList.add(list.get(i).getName());
			if (name.equals("图书"))
				break;
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				strList);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		// Goes back to the first entry so the selection stays in range of the new, possibly
		// shorter, list.
		city.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.magazine_my_magazines:
			// 我的书架
			String uesrid = spUtil.getUserID();
			if (!TextUtils.isEmpty(uesrid)) {
				Intent intent = new Intent(this, MagazineShelfActivity.class);
				startActivity(intent);
			} else {
				new DialogDownloadMagazine(MagazineActivity.this)
						.setTitle("温馨提示")
						.setMessage("您只有登录后才能进入书架，是否登录？")
						.setOKAction(
								new DialogDownloadMagazine.OKAction() {

									@Override
									public void doAction() {
										Intent intent = new Intent();
										intent.setClass(MagazineActivity.this,
												LoginActivity.class);
										startActivityForResult(intent, 10);
									}
								}).show();
			}
			break;
		case R.id.magazine_filter:
			// With cached filters, the button toggles the picker based on its visibility. Without
			// them, it loads the filters first, and getFilters opens the picker when they arrive.
			mFilterInfo = mApplication.getFilters();
			if (mFilterInfo == null) {
				getFilters();
			} else {
				if (pick.getVisibility() == View.GONE) {
					showPick();
				} else {
					dissMissPick();
				}
			}
			break;
		case R.id.magazine_close_ad:
			// Hides the ad area and also stops the rotation loop, so it no longer posts image
			// swaps.
			adLayout.setVisibility(View.GONE);
			adStop = true;
			break;
		case R.id.magazine_filter_cancel:
			dissMissPick();
			break;
		case R.id.magazine_filter_ok:
			filterMagazine();
			break;
		}
	}

	/**
	 * The child index is clamped to the last child of the chosen root. For example, a second wheel
	 * at position 3 under a root with 2 children gives index min(3, 1) = 1.
	 */
	private void filterMagazine() {
		dissMissPick();
		FilterItem f = mFilterInfo.getFilterInfoList().get(
				filterName.getCurrentItem());
		String rootId = f.getId();
		String childId = f.getChildList()
				.get(Math.min(filterTime.getCurrentItem(),
								f.getChildList().size() - 1))
				.getValue();

		new GetMagazineTask(this).execute(rootId, childId);
	}

	/**
	 * Fetches a MagazineInfo for a root and child id. shareUtil supplies previously stored
	 * magazine JSON as a fallback.
	 */
	class GetMagazineTask extends LanbeliaAsyncTask<String, String, MagazineInfo> {
		private SharedPreferencesUtil shareUtil;

		public GetMagazineTask(Activity activity) {
			super(activity, null, true, true, true, null);
			shareUtil = SharedPreferencesUtil.getinstance(activity);
		}

		@Override
		protected MagazineInfo doInBackground(String... params) {
			MagazineInfo magazineInfo = null;
			try {
				magazineInfo = netLib.getMagazineList(params[0],params[1]);
			} catch (IOException | TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_network);
			} catch (JSONException e) {
				errorStr = getResources().getString(R.string.exception_json);
			}
			return magazineInfo;
		}

		@Override
		protected void onPostExecute(MagazineInfo result) {
			// When errorStr is set, parses the stored JSON, if any, into result. A parse failure
			// keeps the received result, and the error toast is shown in both cases. A usable
			// result then replaces mMagazineList and both adapters' data.
			super.onPostExecute(result);
            if (errorStr != null) {
                String json = shareUtil.getMagazine();
                if (json != null && !json.equals("")) {	
					try {
						result = new LanbeliaParse(MagazineActivity.this)
								.parseMagazineInfo(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			}
			if (result != null && result.getInfoSuccess() && result.list != null
					&& result.list.size() >= 0) {
				mMagazineList = result.list;
				adapter_gallery.addItem(result.list, true);
				adapter_list.addItem(result.list, true);
			}
		}
	}

	/**
	 * Slides the picker down 300 px over 800 ms and hides it only when the animation ends. Until
	 * then pick stays VISIBLE, so a filter click during the slide does not reopen it. The listener
	 * is attached after startAnimation but still fires, because the animation runs on later
	 * frames.
	 */
	private void dissMissPick() {
		TranslateAnimation ani = new TranslateAnimation(0, 0, 0, 300);
		ani.setFillAfter(false);
		ani.setDuration(800);
		pick.startAnimation(ani);
		ani.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pick.setVisibility(View.GONE);
			}
		});
	}

	private Runnable recycleRunnable;

	/**
	 * Stops the ad loop and keeps a reference to the recycle runnable, so onResume can cancel it
	 * if the user returns within 500 ms. Otherwise the runnable recycles the gallery adapter and
	 * every MagazineItemView child of both views, then hints a garbage collection.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		adStop = true;
		handler.postDelayed(recycleRunnable = new Runnable() {
			@Override
			public void run() {
				adapter_gallery.recycle(-1);
				for (int i = 0; i < listView.getChildCount(); i++) {
					View view = listView.getChildAt(i);
					if (view instanceof MagazineItemView) {
						((MagazineItemView) view).recycle();
					}
				}
                for (int i = 0; i < gallery.getChildCount(); i++) {
                    View view = gallery.getChildAt(i);
                    if (view instanceof MagazineItemView) {
                        ((MagazineItemView) view).recycle();
                    }
                }
				System.gc();
			}
		}, 500);

	}

	@Override
	protected void onResume() {
		// Cancels a pending recycle and refreshes the cart count. Setting the list adapter again
		// rebuilds rows that may have been recycled, and setSelection then returns the list to the
		// row saved in firstVisible.
		handler.removeCallbacks(recycleRunnable);
		shopcar.refreshNum();
		if (mMagazineList == null || mMagazineList.size() == 0)
			new GetMagazineTask(this).execute("", "");
		adapter_gallery.notifyDataSetChanged();
		listView.setAdapter(adapter_list);
		listView.setSelection(firstVisible);
		if (AppContext.HAVA_BUY_BOOK) {
			AppContext.HAVA_BUY_BOOK = false;
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
