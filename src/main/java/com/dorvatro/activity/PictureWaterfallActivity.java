/*
 * Shows a pull-to-refresh waterfall grid of pictures fetched page by page through
 * GetPictureInfoTask, and falls back once to rows read from a local content provider when a fetch
 * fails. onCreate binds the views, sets spacing and registers listeners. onResume starts the first
 * load and keeps doing so until a load succeeds. Pulling down reloads page 1 and replaces the
 * list, while pulling up appends the page held in currentAriticlePage. The task's onPostExecute
 * updates the shared page counters and flags, fills MyWaterAdapter and attaches it. A tap passes
 * the list and the counters to PictureDetailsActivity.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.Image;
import com.dorvatro.bean.Picture;
import com.dorvatro.bean.PictureInfo;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.utils.PublicUtils;
import com.lanbelia.db.BaseDBUtil;
import com.lanbelia.db.PictureIDB;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.view.pullrefrehview.PullToRefreshBase;
import com.lanbelia.view.waterfall.WaterAdapter;
import com.lanbelia.view.waterfall.LanbeliaWaterView;
import com.lanbelia.view.waterfall.PullToRefreshLanbeliaWaterView;
import com.lanbelia.view.waterfall.WaterImageView;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * 图片瀑布流展示界面
 */
public class PictureWaterfallActivity extends BaseActivity {
	public static final String LOG_TAG = "devtag" + PictureWaterfallActivity.class.getName(); 
	private PictureIDB pictureIDB;
	private Context myContext;
	private PictureInfo pictureInfo;
	private PullToRefreshLanbeliaWaterView pullToRefreshLanbeliaWaterView;
	private LanbeliaWaterView waterfall_todaypicture;
	private MyWaterAdapter myWaterAdapter;
	private GetPictureInfoTask getPictureInfoTask;
	/**
	 * Column count that the adapter reports to the waterfall view through getColumns.
	 */
	private int columns = 3;//列数
	private int page = 1;
	private int page_size = 20;
	/**
	 * Set by pull-down and cleared in onPostExecute, which also resets the waterfall's firstLoad
	 * flag.
	 */
	private boolean isReference = false;
	/**
	 * Page requested on pull-up. After a refresh it becomes 1 if fewer than 20 images came back,
	 * otherwise 2. It is incremented after a full page.
	 */
	private int currentAriticlePage = 1;
	/**
	 * Parsed from total_size, or 0 if that is empty. Pull-up only loads while currentAriticlePage
	 * does not exceed it.
	 */
	private int totalAritclePageCount = 1;
	/**
	 * Number of images loaded so far, as computed in onPostExecute, and used to detect a short
	 * last page.
	 */
	private int current = 0;
	/**
	 * Becomes true on the first successful load so that later onResume calls no longer refetch
	 * page 1.
	 */
	private boolean isloaddatacompelete = false;
	/**
	 * Guarantees that the cached table is read at most once, on the first failed load.
	 */
	private boolean isloadCanche = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_waterfall);
		myContext = this;
		initView();//初始化控件
		initData();//初始化数据
		setLintener();//设置相关监听
	}

	private void setLintener() {
		pullToRefreshLanbeliaWaterView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh() {
				// Marks this load as a refresh so onPostExecute can reset the waterfall's
				// firstLoad flag.
				isReference = true;
				if(getPictureInfoTask != null && !getPictureInfoTask.isCancelled()){
					getPictureInfoTask.cancel(true);
					getPictureInfoTask = null;
				}
				// Refresh uses the app version with page 1 and size 20, and passes true so the
				// adapter list is cleared before the new images are added.
				new GetPictureInfoTask(PictureWaterfallActivity.this, true, false)
				.execute(new String[]{PublicUtils.getAppVersion(myContext)
						, page+"", page_size+""});
				
			}

			@Override
			public void onPullUpToRefresh() {
				if(currentAriticlePage <= totalAritclePageCount){
					if(getPictureInfoTask != null){
						getPictureInfoTask.cancel(true);
						getPictureInfoTask = null;
					}
					getPictureInfoTask = new GetPictureInfoTask(PictureWaterfallActivity.this, false, false);
					// An empty first argument is sent in place of the app version, with a fixed
					// size of 20.
					getPictureInfoTask.execute(new String[]{"", currentAriticlePage+"", "20"});
				} else {
					Toast.makeText(PictureWaterfallActivity.this, "没有可加载的图片", Toast.LENGTH_SHORT).show();
					// Ends the pull indicator here because no task will run to end it.
					pullToRefreshLanbeliaWaterView.onRefreshComplete();
				}
			}
			
		});
		waterfall_todaypicture.setOnResetViewDataListener(new LanbeliaWaterView.OnResetViewDataListener() {
			
			@Override
			public void onRecycleData(View view) {
				// Lets the waterfall free and restore image memory for views it scrolls out of and
				// back into range.
				if(view instanceof WaterImageView){
					((WaterImageView) view).recycle();
				}
			}
			
			@Override
			public void onLoadData(View view) {
				if(view instanceof WaterImageView){
					((WaterImageView)view).reload();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the activity lifecycle to the waterfall view so its own work pauses and resumes
		// with the screen.
		waterfall_todaypicture.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!isloaddatacompelete){
			new GetPictureInfoTask(this, true, false)
			.execute(new String[]{PublicUtils.getAppVersion(myContext)
					, page+"", page_size+""});
		}
		waterfall_todaypicture.onResume();
		int childCount = waterfall_todaypicture.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = waterfall_todaypicture.getChildAt(i);
			// Tapping an image disables it to block a second launch, so returning to this screen
			// makes each image tappable again.
			if(view instanceof WaterImageView){
				((WaterImageView) view).setClickable(true);
			}
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		pictureIDB = new PictureIDB();
		myWaterAdapter = new MyWaterAdapter();
		// Converts 5dp to pixels for this display, the same value for horizontal and vertical
		// gaps.
		int spaceHor = (int) DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP,
				5.0F, this);
		waterfall_todaypicture.setHorizontalSpace(spaceHor);
		int spaceVer = (int) DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP,
				5.0F, this);
		waterfall_todaypicture.setSpaceVertical(spaceVer);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		pullToRefreshLanbeliaWaterView = (PullToRefreshLanbeliaWaterView) findViewById(R.id.pulltorefreshwaterview_todaypicture);
		pullToRefreshLanbeliaWaterView.setHeaderTextColor(getResources().getColor(R.color.color_white));
		waterfall_todaypicture = pullToRefreshLanbeliaWaterView.getRefreshableView();
		
	}
	
	/**
	 * Holds the images in display order. getView sizes each cell, and the load task adds images to
	 * the list or trims it.
	 */
	class MyWaterAdapter extends WaterAdapter{
		private LinkedList<Image> mPicLists;
		private PictureInfo pictureInfo;

		
		public MyWaterAdapter() {
			mPicLists = new LinkedList<Image>();
		}
		
		public void addItem(List<Image> list, boolean isNeedClear){
			if(isNeedClear){
				// Clearing first makes a refresh replace the grid. Passing false appends to the
				// end.
				mPicLists.clear();
			}
			if(list != null && list.size()>0){
				
				for (Image image : list) {
					mPicLists.add(image);
				}
				
			}
			this.notifyDataSetChanged();
		}
		
		public void removeItem(int start, int count){
			// Removes count - start + 1 items from the tail, not from index start. For example,
			// start 40 and count 59 removes 20 items, while start 0 and count getCount()-1 empties
			// the list.
			if(mPicLists != null && mPicLists.size()>0 && start >= 0 && count < mPicLists.size()){
				for (int i = start; i <= count; i++) {
					mPicLists.removeLast();
				}
			} else {
				return;
			}
		}
		
		@Override
		public int getCount() {
			return mPicLists.size();
		}

		@Override
		public Object getItem(int position) {
			return mPicLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			WaterImageView imageView;
			// Reuses the recycled view when one is given, which requires every view handed back to
			// be a WaterImageView.
			if (convertView == null) {
				imageView = new WaterImageView(myContext);
			} else {
				imageView = (WaterImageView) convertView;
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackgroundColor(getResources().getColor(R.color.color_white));
			Image image = mPicLists.get(position);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(myContext, PictureDetailsActivity.class);
					intent.putExtra("pic_id", image.id);
					intent.putExtra("selectPosition", position);
					// The LinkedList goes as a Serializable extra so the detail screen receives
					// the whole loaded list and the page counters and can page on from there.
					intent.putExtra("pictureInfo", mPicLists);
					intent.putExtra("curentPage", currentAriticlePage);
					intent.putExtra("totalAritclePageCount", totalAritclePageCount);
					startActivity(intent);
					if(v instanceof WaterImageView){
						((WaterImageView)v).setClickable(false);
					}
				}
			});
			if (image != null) {
				// 前8个位置使用固定的尺寸类型，其余随机
				int randomIndex = getRandom();
				switch (position) {
				case 0:
					randomIndex = 2;
					break;
				case 1:
					randomIndex = 0;
					break;
				case 2:
					randomIndex = 1;
					break;
				case 3:
					randomIndex =  2;
					break;
				case 4:
					randomIndex = 1;
					break;
				case 5:
					randomIndex = 0;
					break;
				case 6:
					randomIndex = 2;
					break;
				case 7:
					randomIndex = 2;
					break;

				default:
					break;
				}
				// Index 0 gives a 200x150 pixel cell, 1 gives 200x200 and 2 gives 200x300, each
				// with a matching placeholder. Any other value falls back to 200x200.
				switch (randomIndex) {
				case 0:
					imageView.setDefault_drawalbe(R.drawable.loading_bg_192_144);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(200, 150));
					break;
				case 1:
					imageView.setDefault_drawalbe(R.drawable.loading_bg_192_192);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
					break;
				case 2:
					imageView.setDefault_drawalbe(R.drawable.loading_bg_200_300);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(200, 300));
					break;
				default:
					imageView.setDefault_drawalbe(R.drawable.loading_bg_192_192);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
					break;
				}
				imageView.setPadding(5, 5, 5, 5);
				// Without a small-image URL, only the placeholder drawable is shown.
				if(!TextUtils.isEmpty(image.image_small)){
					imageView.setUrl(image.image_small);
				}
			}
			return imageView;
		}

		@Override
		public int getColumns() {
			return columns;
		}
		
		/**
		 * Two draws of 0..999 sum to 0..1998, and the remainder by 3 gives 0, 1 or 2, one of the
		 * size cases used past position 7.
		 */
		private int getRandom(){   
	       Random rand = new Random();   
	       int res = (rand.nextInt(1000) + rand.nextInt(1000));   
	       return res%3;   
	    } 
	}
	
	class GetPictureInfoTask extends LanbeliaAsyncTask<String, String, PictureInfo>{
		private boolean isNeedClearData = false;
		private boolean isNeedClearLocalData = false;
		
		public GetPictureInfoTask(Activity context, boolean isNeedClearData, boolean isNeedClearLocalData) {
			// Cancelling the task's dialog also ends the pull indicator, so the list does not stay
			// in refreshing state.
			super(context, new DialogInterface.OnCancelListener(){

				@Override
				public void onCancel(DialogInterface dialog) {
					pullToRefreshLanbeliaWaterView.onRefreshComplete();
				}
				
			}, true, true, true, null);
			this.isNeedClearData = isNeedClearData;
			this.isNeedClearLocalData = isNeedClearLocalData;
		}
		
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}



		@Override
		protected PictureInfo doInBackground(String... params) {
			PictureInfo pictureInfo = null;
			try {
				// The params are version, page and page size. Any caught failure leaves a null
				// result plus an errorStr, which sends onPostExecute down the cache path.
				pictureInfo = netLib.getPictureInfo(params[0], params[1], params[2]);
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = getResources().getString(R.string.exception_network);
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = getResources().getString(R.string.exception_timeout);
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = getResources().getString(R.string.exception_json);
			}
			return pictureInfo;
		}

		@Override
		protected void onPostExecute(PictureInfo result) {
			super.onPostExecute(result);
			pullToRefreshLanbeliaWaterView.onRefreshComplete();
			if(isReference){
				isReference = false;
				waterfall_todaypicture.firstLoad = false;
				pullToRefreshLanbeliaWaterView.onRefreshComplete();
			}
			if(errorStr != null){
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			}
			if(result != null && result.getInfoSuccess() && result.data != null){//数据加载成功
				isloaddatacompelete = true;
				if(!TextUtils.isEmpty(result.data.total_size)){
					// Throws NumberFormatException if the server sends a non-numeric total.
					totalAritclePageCount = Integer.parseInt(result.data.total_size);
				} else {
					totalAritclePageCount = 0;
				}
				
				if(!TextUtils.isEmpty(result.data.current)){
					// Server page "1" counts only this batch. Otherwise earlier full pages of 20
					// are added: 12 images on page 3 give 12 + 2*20 = 52.
					if(result.data.current.equals("1")){
						current = result.data.image_list.size();
					} else {
						current = result.data.image_list.size() + (currentAriticlePage-1)*20;
					}
				} else {
					current = 0;
				}
				if(isNeedClearData){//如果更新数据
					if(result.data.image_list.size() < 20){
						currentAriticlePage = 1;
					} else {
						currentAriticlePage = 2;
					}
					myWaterAdapter.addItem(result.data.image_list, isNeedClearData);
				} else {//如果不是更新数据
					// With page 3 and current 52, 52 < 60 marks the last page, and removeItem
					// trims tail items before the batch is appended. With current 60, the page
					// advances instead, but only while the server's current page does not exceed
					// its total.
					if(current < currentAriticlePage * 20){//当前已经是最后一页
						if(currentAriticlePage == 1){//只有一页
							myWaterAdapter.removeItem(0, myWaterAdapter.getCount() - 1);
						} else {
							myWaterAdapter.removeItem((currentAriticlePage - 1) * 20, myWaterAdapter.getCount() - 1);
						}
					} else {
						int cur = 0;
						if(!TextUtils.isEmpty(result.data.current)){
							cur = Integer.parseInt(result.data.current);
						}
						int curTotal = 0;
						if(!TextUtils.isEmpty(result.data.total_size)){
							curTotal = Integer.parseInt(result.data.total_size);
						}
						if(curTotal != 0 && cur <= curTotal){
							currentAriticlePage++;
						}
					}
					
					myWaterAdapter.addItem(result.data.image_list, false);
				}
				pictureInfo = result;
			} else {
				// The fallback builds pictureInfo from cached rows and appends them without
				// clearing. If no row converts, the grid is left unchanged.
				if(isloadCanche){
					isloadCanche = false;
					Cursor cursor = getContentResolver().query(BaseDBUtil.PICTURE_TODAY_URI, null, null, null, null);
					if(cursor != null && cursor.getCount() > 0){
						while (cursor.moveToNext()) {
							Image picBean = pictureIDB.cursorToBean(cursor);
							if(picBean != null){
								if(pictureInfo == null){
									pictureInfo = new PictureInfo();
								}
								if(pictureInfo.data == null){
									pictureInfo.data = new Picture();
								}
								pictureInfo.data.image_list.add(picBean);
							}
						}

						myWaterAdapter.addItem(pictureInfo.data.image_list, false);
						System.out.println(LOG_TAG + " pictureInfo.data.image_list的大小：" + pictureInfo.data.image_list.size());
					}
					if(cursor != null){
						// The cursor is closed whether or not it had rows.
						cursor.close();
					}
				}
			}
			// The adapter is attached only once some data exists. Otherwise the user is told only
			// when the network is down.
			if(pictureInfo != null){
				waterfall_todaypicture.setAdapter(myWaterAdapter);
			} else {
				boolean networkAvailable = PublicUtils.isNetworkAvailable(myContext);
				if(!networkAvailable){
					Toast.makeText(myContext, "当前网络不可用，请链接网络！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
}
