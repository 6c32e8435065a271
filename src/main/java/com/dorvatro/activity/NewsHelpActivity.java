/*
 * Shows a full-screen, five-page image guide in a ViewPager with a row of dot indicators, and
 * leaves for MainActivity by the back key, a tap on the last page or a fast left fling on the last
 * page. onCreate must run initView, initRate, initData and setLintener in that order: data setup
 * needs the views that were found, and the page images depend on the aspect ratio that initRate
 * measures. The isFromMore intent extra is read by all three exits. It decides whether leaving
 * ends the first-launch flow or brings MainActivity back to the front with the skiptomore extra.
 */
package com.dorvatro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.utils.PublicUtils;
import com.zaltavio.view.LanbeliaImageView;

public class NewsHelpActivity extends BaseActivity {

	private ViewPager viewPager;
	private PagerAdapter adapter;
	private LinearLayout linearLayout;
	private Context myContext;
	/**
	 * Read from the launching intent in initData, and cleared before returning through the exit
	 * used when the guide was not opened at first launch.
	 */
	private boolean isFromMore = false;
	
	/**
	 * Screen height divided by width. It stays 0 until initRate runs, and getResourceId compares
	 * it with 1280/768.
	 */
	private double width_hight_rate = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_help);
		myContext = this;

		// Hides the status bar so the guide images fill the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉状态栏
		initView();
		initRate();
		initData();
		setLintener();

	}

	private void initRate() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenheight = dm.heightPixels;
		// The cast makes the division floating-point; for example, a portrait screen of 1080 by
		// 1920 pixels gives 1920 / 1080 = 1.78.
		width_hight_rate = screenheight / (double) screenWidth;
		System.out.println("该手机的分辨率各个参数为：" + dm.widthPixels
				+ "   " + dm.heightPixels + "   " + dm.density + "   "
				+ dm.densityDpi + "   " + dm.xdpi + "   " + dm.ydpi);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = true;
		// Back is consumed (returns true) and takes the same exit as a tap or fling on the last
		// page; every other key goes to the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!isFromMore) {
				// First-launch path: marks the first launch as done, starts MainActivity afresh
				// and closes the guide.
				spUtil.setFirstLunch(false);
				Intent intent = new Intent(NewsHelpActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
			} else {
				isFromMore = false;
				Intent intent = new Intent(NewsHelpActivity.this,
						MainActivity.class);
				// Opened from elsewhere: an existing MainActivity is brought forward and receives
				// skiptomore=true.
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("skiptomore", true);
				startActivity(intent);
				overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	private void setLintener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Keeps the dot row in step with the page the user settles on.
				refreshDotView(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void initData() {
		
		Intent intent = getIntent();
		if (intent != null) {
			isFromMore = intent.getBooleanExtra("isFromMore", false);
		}
		// Must exist before any touch reaches dispatchTouchEvent or onTouchEvent, which call it
		// without a null check.
		mGestureDetector = new GestureDetector(this,
				new MyGestureListener());
		adapter = new WelcomPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// Five dots, matching the five pages that the adapter's getCount reports; the two counts
		// must change together.
		addDotView(5);

	}

	private void initView() {
		linearLayout = (LinearLayout) findViewById(R.id.linear);
		viewPager = (ViewPager) findViewById(R.id.viewpager_welcome);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void addDotView(int sum) {
		// Clearing first means a repeated call rebuilds the row instead of appending more dots.
		linearLayout.removeAllViews();
		LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by every dot and gives each a 10-pixel right margin.
		lyp.setMargins(0, 0, 10, 0);

		for (int i = 0; i < sum; i++) {
			ImageView image = new ImageView(this);
			image.setLayoutParams(lyp);
			image.setBackgroundResource(R.drawable.selector_dot);
			linearLayout.addView(image);
		}

		int index = viewPager.getCurrentItem();
		// Marks the starting page, which is 0 after the setCurrentItem(0) call in initData.
		refreshDotView(index);

	}

	// The dot of the current page is shown disabled
	private void refreshDotView(int index) {
		// Any index outside 0..count-1 leaves every dot enabled.
		int count = linearLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView view = (ImageView) linearLayout.getChildAt(i);
			if (i == index) {
				view.setEnabled(false);
			} else {
				view.setEnabled(true);
			}

		}

	}

	class WelcomPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page the pager drops is recycled as well as detached from the container.
			LanbeliaImageView img_view = (LanbeliaImageView) object;
			if (img_view != null) {
				img_view.recycle();
			}
			container.removeView(img_view);

		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity comparison works because instantiateItem returns the same view it adds
			// to the container.
			return view == (LanbeliaImageView) object;

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page is a new LanbeliaImageView that fills the pager with FIT_XY, so the bitmap
			// is stretched to the screen whatever its own proportions.
			ImageView img = new LanbeliaImageView(myContext);
			img.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			int resourceId = getResourceId(position);
			Bitmap obtainPictureBitmap = PublicUtils.obtainPictureBitmap(
					myContext, resourceId);
			// When no bitmap is obtained, the page stays blank.
			if (obtainPictureBitmap != null) {
				img.setImageBitmap(obtainPictureBitmap);
			}
			// Only the last page (index 4) gets a click listener, and it takes the same exit as
			// the back key.
			if (position == 4) {
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isFromMore) {
							spUtil.setFirstLunch(false);
							Intent intent = new Intent(NewsHelpActivity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.infromright,
									R.anim.outtoleft);
						} else {
							isFromMore = false;
							Intent intent = new Intent(NewsHelpActivity.this,
									MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
							intent.putExtra("skiptomore", true);
							startActivity(intent);
							overridePendingTransition(R.anim.infromright,
									R.anim.outtoleft);
							finish();
						}

					}
				});
			}
			container.addView(img);
			return img;
		}

	}
	@Override
	protected void onDestroy() {
		// Recycles the image views the pager still holds; pages already removed were recycled in
		// destroyItem.
		if (viewPager != null) {
			int childcount = viewPager.getChildCount();
			View child;
			LanbeliaImageView imagev;
			for (int i = 0; i < childcount; i++) {
				child = viewPager.getChildAt(i);
				if (child instanceof LanbeliaImageView) {
					imagev = (LanbeliaImageView) child;
					imagev.recycle();
				}

			}

		}
		super.onDestroy();
	}

	// Picks the tall or the 480 variant of each page by the screen's height/width ratio
	private int getResourceId(int position) {
		int resourceId = -1;
		// The threshold is 1280/768 = 1.667. A 1080x1920 screen gives 1.778 and gets the plain
		// drawables. An 480x800 screen gives exactly 1.667, which is not greater, so it gets the
		// _480 drawables.
		double rate = 1280 / (double) 768;
		Log.e("dongdianzhou", "rate:" + rate + "width_hight_rate:"
				+ width_hight_rate);
		if (width_hight_rate > rate) {
			switch (position) {
			case 0:
				resourceId = R.drawable.boot11;
				break;
			case 1:
				resourceId = R.drawable.boot22;
				break;
			case 2:
				resourceId = R.drawable.boot33;
				break;
			case 3:
				resourceId = R.drawable.boot44;
				break;
			case 4:
				resourceId = R.drawable.boot55;
				break;

			// Positions outside 0..4 leave resourceId at -1, and that value is passed on to
			// PublicUtils.obtainPictureBitmap.
			default:
				break;
			}
		} else {
			switch (position) {
			case 0:
				resourceId = R.drawable.boot11_480;
				break;
			case 1:
				resourceId = R.drawable.boot22_480;
				break;
			case 2:
				resourceId = R.drawable.boot33_480;
				break;
			case 3:
				resourceId = R.drawable.boot44_480;
				break;
			case 4:
				resourceId = R.drawable.boot55_480;
				break;

			default:
				break;
			}
		}

		return resourceId;

	}

	GestureDetector mGestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports a consumed gesture (the last-page fling), the event is turned
		// into ACTION_CANCEL before normal dispatch, so the views below treat the touch as
		// cancelled.
		if (mGestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = true;
			// Needs three things: a leftward travel of more than 100 pixels (for example from
			// x=500 to x=350), a horizontal speed above 600 pixels per second, and the pager on
			// its last page.
			if (((e1.getX() - e2.getX()) > 100)
					&& (Math.abs(velocityX) > 600)
					&& (viewPager.getCurrentItem() == 4)) {

				if (!isFromMore) {
					spUtil.setFirstLunch(false);
					Intent intent = new Intent(NewsHelpActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.infromright,
							R.anim.outtoleft);
				} else {
					isFromMore = false;
					Intent intent = new Intent(NewsHelpActivity.this,
							MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					intent.putExtra("skiptomore", true);
					startActivity(intent);
					overridePendingTransition(R.anim.infromright,
							R.anim.outtoleft);
					finish();
				}

			} else {
				// Any other fling goes to the default listener, which does not consume it, so the
				// ViewPager swipes as usual.
				result = super.onFling(e1, e2, velocityX, velocityY);
			}

			return result;
		}
	}

}
