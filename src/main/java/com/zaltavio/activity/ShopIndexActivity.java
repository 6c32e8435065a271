/*
 * Shows a pull-to-refresh list of goods as full-width image rows, each opening a detail screen
 * when tapped. onCreate binds the views, attaches an empty adapter and starts GetGoodsInfoTask,
 * whose onPostExecute hands the fetched list to both list_goods and MyAdapter. list_goods and the
 * adapter's list must stay the same list, because tap positions are resolved against list_goods.
 * The isLoadContentCompelete flag stops the fetch from running again once it has succeeded.
 * Pausing frees the images of visible rows, and resuming reloads them.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltavio.R;
import com.zaltavio.bean.Goods;
import com.zaltavio.bean.GoodsInfo;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.zaltavio.network.LanbeliaNetLib;
import com.dorvatro.utils.DisplayUtils;
import com.zaltavio.utils.StaticConstant;
import com.zaltavio.view.LanbeliaImageView;
import com.zaltavio.view.ShopTitleView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.view.pullrefrehview.PullToRefreshBase;
import com.lanbelia.view.pullrefrehview.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ShopIndexActivity extends Activity {

	private ShopTitleView shopTitleView;
	private PullToRefreshListView pulltorefreshlistview_shop_index;
	private ListView listView;
	/**
	 * Set only after a successful fetch; until then onCreate and onResume each start a new fetch.
	 */
	private boolean isLoadContentCompelete = false;
	/**
	 * True only while a pull-down refresh is waiting, so onPostExecute knows whether to close the
	 * refresh header.
	 */
	private boolean isReference = false;
	public MyAdapter myAdapter;
	private Context myContext;
	private List<Goods> list_goods;
	/**
	 * Lets onResume skip reloading images on the first resume, when the rows have just been built
	 * and bound.
	 */
	private boolean isFirstLogin = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopindex);
		myContext = ShopIndexActivity.this;
		StaticConstant.setNetWorkSetting(getApplicationContext());
		// initView must run first because initData and setLintener both use listView.
		initView();
		initData();
		setLintener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isFirstLogin) {
			isFirstLogin = false;
		} else {
			// Only the rows currently attached are visited; rows built later get their image from
			// getView.
			if (listView != null) {
				int c = listView.getChildCount();
				for (int i = 0; i < c; i++) {
					View child = listView.getChildAt(i);
					if (child instanceof LanbeliaImageView) {
						((LanbeliaImageView) child).reload();
					}
				}
			}
		}
		if (!isLoadContentCompelete) {
			new GetGoodsInfoTask(this, true).execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Images of visible rows are recycled 500 ms after the pause; onResume reloads them when
		// the screen returns.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (listView != null) {
					int c = listView.getChildCount();
					for (int i = 0; i < c; i++) {
						View child = listView.getChildAt(i);
						if (child instanceof LanbeliaImageView) {
							((LanbeliaImageView) child).recycle();
						}
					}
				}

			}
		}, 500);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键
			// Sets the shared exit flag before finishing, the same as the title's left button; the
			// key counts as handled because tag stays true.
			StaticConstant.isExitShopMainActivity = true;
			ShopIndexActivity.this.finish();
			break;
		default:
			tag = super.onKeyDown(keyCode, event);
		}
		return tag;
	}

	private void setLintener() {
		shopTitleView.setLeftClickLintener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StaticConstant.isExitShopMainActivity = true;
				ShopIndexActivity.this.finish();
			}
		});
		pulltorefreshlistview_shop_index.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh() {
				isReference = true;
				new GetGoodsInfoTask(ShopIndexActivity.this, true).execute();
			}

			@Override
			public void onPullUpToRefresh() {
				// There are no further pages, so pulling up closes the footer straight away.
				pulltorefreshlistview_shop_index.onRefreshComplete();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of list_goods, so position 3 opens the item at
				// index 2.
				int index = position - 1;
				if (index < list_goods.size()) {
					Goods goods = list_goods.get(index);
					Intent intent = new Intent();
					// A null entry still opens the detail screen, but with no goods_id extra.
					if (goods != null) {
						intent.putExtra("goods_id", goods.goods_id);
					}
					intent.setClass(myContext, ShopDetailActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void initData() {
		list_goods = new ArrayList<Goods>();
		myAdapter = new MyAdapter(myContext);
		listView.setAdapter(myAdapter);
		if (!isLoadContentCompelete) {
			new GetGoodsInfoTask(ShopIndexActivity.this, true).execute();
		}
	}

	private void initView() {
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_index_title);
		shopTitleView.setTitleText("兑换商城");
		shopTitleView.setRightViewVisible(false);
		pulltorefreshlistview_shop_index = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview_shop_index);
		listView = pulltorefreshlistview_shop_index.getRefreshableView();
	}

	class GetGoodsInfoTask extends LanbeliaAsyncTask<String, String, GoodsInfo> {
		public LanbeliaNetLib netLib = LanbeliaNetLib.getInstance(ShopIndexActivity.this);

		public GetGoodsInfoTask(Activity activity, boolean isShow) {
			super(activity, null, true, true, isShow, null);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected GoodsInfo doInBackground(String... params) {
			GoodsInfo newMessageInfo = null;
			try {
				// If any of the three exceptions below is thrown, errorStr holds the message and
				// null is returned.
				newMessageInfo = netLib.getGoodsInfo();
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = "网络超时，请检查你的网络...";
			}
			return newMessageInfo;
		}

		@Override
		protected void onPostExecute(GoodsInfo result) {
			// The refresh header is closed whatever the outcome, so a failed pull-down does not
			// leave it spinning.
			super.onPostExecute(result);
			if (isReference) {
				isReference = false;
				pulltorefreshlistview_shop_index.onRefreshComplete();
			}
			// A network error takes precedence; the fetch counts as failed only when there was no
			// exception but the result is null or not successful.
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			} else {
				if (result != null && result.getInfoSuccess()) {
					isLoadContentCompelete = true;
					// The same list object goes to the adapter, so tap indices and row positions
					// refer to the same items.
					list_goods = result.list;
					myAdapter.addItems(result.list);
				} else {
					Toast.makeText(myContext, "获取商品失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	class MyAdapter extends BaseAdapter {
		private Context myContext;
		protected DisplayImageOptions options;
		private List<Goods> list;

		public MyAdapter(Context context) {
			myContext = context;
			options = new DisplayImageOptions.Builder().cacheOnDisc().build();
			list = new ArrayList<Goods>();
		}

		/**
		 * Replaces the list reference instead of appending, so each successful fetch shows only
		 * the newest goods.
		 */
		public void addItems(List<Goods> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Goods getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they do not stay tied to a goods item after a
			// refresh.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LanbeliaImageView lanbeliaImageView;
			if (convertView == null) {
				lanbeliaImageView = new LanbeliaImageView(myContext);
			} else {
				// Every row this adapter builds is an LanbeliaImageView, so a recycled view can be
				// cast back.
				lanbeliaImageView = (LanbeliaImageView) convertView;
			}
			ShopIndexActivity.this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
			Display dsp = ShopIndexActivity.this.getWindowManager().getDefaultDisplay();
			int mWidth = dsp.getWidth();
			int sourceWidth = (int) DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP, 320, myContext);
			int sourceHeight = (int) DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP, 139, myContext);
			// Row height keeps the 320:139 aspect ratio at screen width. On a 1080 px screen at
			// density 3, this is 1080 × 417 / 960 = 469 px after integer division. Multiplying
			// before dividing keeps the fraction from rounding to zero.
			int height = (mWidth * sourceHeight) / sourceWidth;
			lanbeliaImageView.setLayoutParams(new AbsListView.LayoutParams(mWidth, height));

			// An empty list or a null entry leaves the row blank at its full size, with no image
			// request.
			if (list != null && list.size() > 0) {
				Goods goods = list.get(position);
				if (goods != null) {
					if (!TextUtils.isEmpty(goods.goods_img)) {
						lanbeliaImageView.setUrl(goods.goods_img);
						ImageLoader.getInstance().displayImage(goods.goods_img, lanbeliaImageView, options);
					}
				}
			}
			lanbeliaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return lanbeliaImageView;
		}
	}
}
