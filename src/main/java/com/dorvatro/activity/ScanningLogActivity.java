/*
 * Shows the saved scan records from a content provider in a pull-to-refresh list, and opens or
 * deletes the record the user picks. onCreate binds the views and loads every row through
 * getScanningData into scanninglogs. It then hands that same list to ScanningLogAdapter, so
 * reloads and deletes change one list that the activity and the adapter share. A tap dispatches on
 * the record's type and link_type to an in-app screen or a VIEW intent, and a long press asks
 * before deleting the row by scan_id. Pulling down reloads from the provider, while pulling up
 * only ends the refresh state.
 */
package com.dorvatro.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.LocationInfo;
import com.dorvatro.bean.ScanningResult;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.view.ScanningLogItemView;
import com.lanbelia.db.BaseDBUtil;
import com.lanbelia.db.ScanLogIDB;
import com.lanbelia.view.pullrefrehview.PullToRefreshBase;
import com.lanbelia.view.pullrefrehview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描纪录
 */

public class ScanningLogActivity extends BaseActivity {
	public static final String LOG_TAG = "devuser"
			+ ScanningLogActivity.class.getName();
	private PullToRefreshListView listview_scanninglog;
	private LinearLayout linlayout_scanninglog_back;
	private TextView textview_scanning_log;
	private ScanningLogAdapter scanningLogAdapter;
	private List<ScanningResult> scanninglogs;
	private ListView refreshableView;
	/**
	 * Set only by a pull-down refresh, so that getScanningData ends the refresh state; the first
	 * load leaves it false.
	 */
	private boolean isReference = false;
	private Context myContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanninglog);
		// Assigned before initData because getScanningData may show a toast with this context.
		myContext = this;
		// Order matters: initData reads listview_scanninglog set here, and setLintener needs
		// refreshableView and the adapter created in initData.
		initView();
		initData();
		setLintener();
	}

	private void setLintener() {
		linlayout_scanninglog_back.setOnClickListener(onClickListener);
		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is one more than the index into scanninglogs, so position 1
				// selects the first record.
				ScanningResult result = scanninglogs.get(position - 1);
				if (result != null && !TextUtils.isEmpty(result.type)) {
					// Types 1 and 2 open an ad, 3 a map, 4 news, 5 an article and 6 a picture; any
					// other number matches no case and does nothing.
					int type = Integer.parseInt(result.type);
					switch (type) {
					case 1:
					case 2:
						if (!TextUtils.isEmpty(result.link_type)) {
							if (result.link_type.equals("1")) {// 内部连接
								lanchADDetail(result.url);
							} else if (result.link_type.equals("2")
									&& !TextUtils.isEmpty(result.url)
									&& PublicUtils.isUrl(result.url)) {
								// An external link opens only when url passes PublicUtils.isUrl,
								// and it goes to whatever app handles ACTION_VIEW for that URI.
								Uri uri = Uri.parse(result.url);
								System.out.println("devuser" + uri);
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								intent.setData(uri);
								startActivity(intent);
							}
						}
						break;
					case 3:
						if (!TextUtils.isEmpty(result.link_type)) {
							if (result.link_type.equals("1")) {// 内部连接
								lanchMapActivity(result);
							} else if (result.link_type.equals("2")) {
								// This opens the web map at the record's coordinates.
								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + result.xy));
								startActivity(i);
							}
						}
						break;
					case 4:
						if (!TextUtils.isEmpty(result.link_type)) {
							if (result.link_type.equals("1")) {// 内部连接
								// The news screen takes type_id as its id extra; without one only
								// an error is logged.
								if (!TextUtils.isEmpty(result.type_id)) {
									showNews(result);
								} else {
									Log.e(LOG_TAG, "result.data.type_id为空！");
								}
							} else if (result.link_type.equals("2")) {

							}
						}
						break;
					case 5:
						if (!TextUtils.isEmpty(result.link_type)) {
							if (result.link_type.equals("1")) {// 内部连接
								if (!TextUtils.isEmpty(result.type_id)) {
									showArticle(result);
								} else {
									Log.e(LOG_TAG, "result.data.type_id为空！");
								}
							} else if (result.link_type.equals("2")) {

							}
						}
						break;
					case 6:
						if (!TextUtils.isEmpty(result.link_type)) {
							if (result.link_type.equals("1")) {// 内部连接
								// Opens the picture screen for this record's type_id, starting at
								// the first picture.
								Intent intent = new Intent(myContext, PictureDetailsActivity.class);
								intent.putExtra("isFromScanning", true);
								intent.putExtra("pic_id", result.type_id);
								intent.putExtra("selectPosition", 0);
								startActivity(intent);
							} else if (result.link_type.equals("2")) {

							}
						}
						break;
					}
				}
			}
		});
		refreshableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the same one-row shift as the tap handler.
				showDeleteDialog(position - 1);
				// Returning true consumes the long press.
				return true;
			}
		});
		listview_scanninglog
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh() {
						// The flag makes getScanningData call onRefreshComplete. addItems then
						// re-notifies with the refilled list, which is the same object the adapter
						// already holds.
						isReference = true;
						getScanningData();
						scanningLogAdapter.addItems(scanninglogs);
					}

					@Override
					public void onPullUpToRefresh() {
						// 扫描纪录上拉不进行刷新数据处理，只进行关闭刷新状态事件
						listview_scanninglog.onRefreshComplete();
					}
				});
	}

	private void showDeleteDialog(final int position) {
		new AlertDialog.Builder(myContext)
				.setTitle("提示")
				.setMessage("是否删除当前记录？")
				.setPositiveButton("立即删除",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									// A position at or past the end of the list does nothing.
									if(position<scanninglogs.size()){
										ScanningResult result = scanninglogs
												.get(position);
										if(result!=null){
											ContentResolver contentResolver = getContentResolver();
											// The provider row is deleted before the in-memory
											// item. If the delete throws, the list keeps the
											// record and the failure toast shows.
											contentResolver.delete(
													BaseDBUtil.SCANNING_LOG_URI, "scan_id=?"
															, new String[]{result.scan_id});
											scanninglogs.remove(result);
											// Passing the same list again is what triggers
											// notifyDataSetChanged, so the deleted row disappears.
											scanningLogAdapter.addItems(scanninglogs);
											Toast.makeText(myContext, "删除成功！", Toast.LENGTH_SHORT)
											.show();	
										}
									}
								} catch (Exception e) {
									Toast.makeText(myContext, "删除失败！", Toast.LENGTH_SHORT)
											.show();
									e.printStackTrace();
								}
							}

						})
				.setNegativeButton("下次删除",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * 扫描纪录显示文章
	 * 
	 * @param result
	 */
	private void showArticle(ScanningResult result) {
		Intent intent = new Intent(this, MagazineArticleActivity.class);
		intent.putExtra("articleType", "articletype_article");
		intent.putExtra("id", result.type_id);
		intent.putExtra("title", result.title);
		startActivity(intent);
	}

	/**
	 * 扫描纪录显示知新
	 * 
	 * @param result
	 */
	private void showNews(ScanningResult result) {
		// Differs from showArticle only in the articleType value passed to the same activity.
		Intent intent = new Intent(this, MagazineArticleActivity.class);
		intent.putExtra("articleType", "articletype_new");
		intent.putExtra("id", result.type_id);
		intent.putExtra("title", result.title);
		startActivity(intent);
	}

	/**
	 * 扫描纪录启动广告
	 * 
	 * @param url
	 */
	private void lanchADDetail(String url) {
		// The url may be empty here, because the caller checks only link_type.
		Intent intent = new Intent(this, ADDetailActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("isFromStartPageOrIndexPage", false);
		startActivity(intent);
	}

	/**
	 * 扫描纪录显示地图
	 * 
	 * @param scanningResult
	 */
	private void lanchMapActivity(ScanningResult scanningResult) {
		Intent intent = new Intent();
		intent.setClass(myContext, MapArticelActivity.class);
		// 地图页读取 "location"：扫描结果的 xy 为 "纬度,经度"
		ArrayList<LocationInfo> locations = new ArrayList<LocationInfo>();
		LocationInfo locationInfo = new LocationInfo();
		// For xy "30.5,114.3" the latitude becomes "30.5" and the longitude "114.3". An empty xy
		// or one without a comma leaves both unset, but the name and description are still sent.
		String[] xy = TextUtils.isEmpty(scanningResult.xy) ? new String[0] : scanningResult.xy.split(",");
		if (xy.length > 1) {
			locationInfo.setLatitude(xy[0]);
			locationInfo.setLongitude(xy[1]);
		}
		locationInfo.setName(scanningResult.title);
		locationInfo.setDisc(scanningResult.content);
		// The map screen receives a list holding this one location.
		locations.add(locationInfo);
		intent.putExtra("location", locations);
		startActivity(intent);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				// Only the back layout is registered with this listener. It finishes the activity
				// and sets a slide-to-the-right exit animation.
				switch (v.getId()) {
				case R.id.linlayout_scanninglog_back:
					finish();
					overridePendingTransition(R.anim.infromleft,
							R.anim.outtoright);
					break;
				default:
					break;
				}
			}
		}
	};

	private void initData() {
		// The list must exist before getScanningData adds rows to it.
		scanninglogs = new ArrayList<ScanningResult>();
		getScanningData();
		scanningLogAdapter = new ScanningLogAdapter(myContext);
		// Item listeners attach to this inner ListView, not to the pull-to-refresh wrapper.
		refreshableView = listview_scanninglog.getRefreshableView();

		refreshableView.setAdapter(scanningLogAdapter);
		scanningLogAdapter.addItems(scanninglogs);
	}

	/**
	 * 获取扫描纪录数据
	 */
	private void getScanningData() {
		// Cleared in place rather than replaced, so the adapter's reference stays valid.
		if (scanninglogs != null && scanninglogs.size() > 0) {
			scanninglogs.clear();
		}

		ContentResolver contentResolver = getContentResolver();
		Cursor cursor = contentResolver.query(BaseDBUtil.SCANNING_LOG_URI,
				null, null, null, null);
		// With a null cursor or an empty table, the list stays empty and the empty-record toast
		// shows.
		if (cursor != null && cursor.getCount() > 0) {
			ScanLogIDB scanLogIDB = new ScanLogIDB();
			while (cursor.moveToNext()) {
				// Rows that ScanLogIDB turns into null are skipped.
				ScanningResult scanningResult = scanLogIDB
						.cursorToBean(cursor);
				if (scanningResult != null) {
					scanninglogs.add(scanningResult);
				}
			}
		} else {
			Toast.makeText(myContext, "当前扫描纪录为空！",
					Toast.LENGTH_SHORT).show();
		}
		// The cursor is closed on both branches.
		if (cursor != null) {
			cursor.close();
		}
		if (isReference) {
			// Reset here so that later loads do not end a refresh that never started.
			isReference = false;
			if (listview_scanninglog != null) {
				listview_scanninglog.onRefreshComplete();
			}
		}
	}

	private void initView() {
		linlayout_scanninglog_back = (LinearLayout) findViewById(R.id.linlayout_scanninglog_back);
		listview_scanninglog = (PullToRefreshListView) findViewById(R.id.listview_scanninglog);
		textview_scanning_log = (TextView) findViewById(R.id.textview_scanning_log);
		PublicUtils.blodChineseText(textview_scanning_log);
	}

	public class ScanningLogAdapter extends BaseAdapter {
		private Context myContext;
		private List<ScanningResult> list;

		public ScanningLogAdapter(Context context) {
			myContext = context;
			list = new ArrayList<ScanningResult>();
		}

		/**
		 * Keeps the caller's list reference, so later changes to scanninglogs appear on the next
		 * notify.
		 */
		public void addItems(List<ScanningResult> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position itself, so ids follow the list order rather than scan_id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScanningLogItemView scanningLogItemView = null;
			// Recycled rows are reused by casting, which relies on every row being created here as
			// a ScanningLogItemView.
			if (convertView == null) {
				scanningLogItemView = new ScanningLogItemView(myContext);
			} else {
				scanningLogItemView = (ScanningLogItemView) convertView;
			}

			// A position beyond the list leaves the recycled view showing its previous data.
			if (position < list.size()) {
				ScanningResult scanningResult = list.get(position);
				scanningLogItemView.setData(scanningResult);
			}
			return scanningLogItemView;
		}

	}
}
