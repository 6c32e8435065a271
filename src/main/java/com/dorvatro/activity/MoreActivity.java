/*
 * Shows an account and settings menu: it labels the account row from the stored user name, sends
 * each tapped row to another screen, and loads a list of recommended apps from the network into a
 * list view. Actions that need a signed-in user record a pending operation, open the login screen
 * for a result, and continue in onActivityResult once login returns OK. A broadcast sent after
 * login refreshes the account label and, unless both QQ and Sina share flags are set, fetches the
 * server bind state and pushes any unsynced share type back to the server. Logout asks the server
 * first and clears stored user data only on the expected success reply.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.AppInfo;
import com.dorvatro.bean.BindState;
import com.dorvatro.bean.LoginOutInfo;
import com.dorvatro.bean.PacketageInfo;
import com.dorvatro.bean.RecommendAppInfo;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.zaltavio.utils.StaticConstant;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.network.LanbeliaAsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * 我的
 * 
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
	public static final String LOG_TAG = "dongdianzhou" + MoreActivity.class.getName();
	private View collect;
	private TextView more_collect_setting;
	private TextView loginOutText;
	private TextView more_account_name, more_newuser_guide, textview_more_title;
	private Context myContext;

	private TextView more_account;

	private LinearLayout more_system_setting;
	LinearLayout accountLayout;
	private TextView textview_setting_feedback;
	private RecommendAppInfo mRecommendInfo;
	private ListView mAppList;

	private SharedPreferencesUtil mSpU;
	private TextView more_appstore_support;
	private TextView text_more_share_setting;
	private TextView textview_app_recommmend;
	private ImageView imagview_app_recommend;
	private LinearLayout more_scanning_log;
	private TextView textview_more_scanning_log;
	private TextView textview_more_switch;
	private LinearLayout linlayout_about;
	private ImageView imagview_more_hongdian;
	/**
	 * Both constants are used twice: as the pending-operation marker and as the request code
	 * passed to startActivityForResult, so onActivityResult can tell which action to resume.
	 */
	public static final int LOGINLATERFEEDBACK = 10;
	public static final int LOGINLATERSHARE = 20;

	/**
	 * 未来登录后进行的操作 -1：不处理 10：意见反馈 20：分享设置
	 */
	private int curentLoginLaterOperation = -1;
	private boolean isLoadcompeleteAppData = false;// 是否加载完推荐应用的数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there looks up views
		// in this content view.
		setContentView(R.layout.activity_more);

		myContext = MoreActivity.this;
		// 注册登录成功广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("loginsuccessupdatedata");
		// The receiver listens for the login-success action and refreshes the account state after
		// login.
		registerReceiver(loginUpdateDataReceiver, filter);

		// mSpU must be assigned before setData runs, since setAccountDataOrStatus reads the user
		// name from it.
		mSpU = SharedPreferencesUtil.getinstance(this);
		initView();
		setData();
		setLintener();
	}

	/**
	 * 设置监听事件
	 */
	private void setLintener() {
		textview_setting_feedback.setOnClickListener(this);
		more_system_setting.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		more_scanning_log.setOnClickListener(this);
		linlayout_about.setOnClickListener(this);
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// 设置更多的账户设置数据或者状态
		setAccountDataOrStatus();

		// When the stored prompt flag is true the switch label offers to turn the guide off; when
		// false it offers to turn it on.
		boolean mPromptDesc = spUtil.getPromptDesc();
		if (mPromptDesc) {
			textview_more_switch.setText("关闭引导");
		} else {
			textview_more_switch.setText("开启引导");
		}
	}

	/**
	 * 设置更多的账户设置数据或者状态
	 */
	private void setAccountDataOrStatus() {
		String userName = mSpU.getUserName();
		// An empty stored name is treated as logged out; clearUserData relies on this by writing
		// an empty name, so the plain label comes back. With a stored name "abc" the label reads
		// the account text followed by "(abc)".
		if (!TextUtils.isEmpty(userName)) {
			more_account_name.setText("账户设置(" + userName + ")");

			// 是否已经登录过了
			if (spUtil.getIsFirstLogin()) {
				if (spUtil.getMoreAccountShow()) {

					imagview_more_hongdian.setVisibility(View.GONE);
				} else {
					imagview_more_hongdian.setVisibility(View.GONE);
				}
			}
		} else {
			more_account_name.setText("账户设置");
			imagview_more_hongdian.setVisibility(View.GONE);
		}
	}

	/*********************** 获得推荐列表 ******************************/
	private void getRecommend() {
		new Thread() {
			public void run() {
				// The fetch runs on a worker thread; setRecommendApps is posted to the UI thread
				// only when the reply is non-null.
				mRecommendInfo = netLib.getRecommendApp();

				if (mRecommendInfo != null) {
					runOnUiThread(new Runnable() {
						public void run() {
							setRecommendApps();
						}
					});
				}
			};
		}.start();
	}

	/**
	 * 设置推荐应用
	 */
	private void setRecommendApps() {
		// Each call starts a new task instance, as an AsyncTask-style task can be executed only
		// once.
		new GetRecommendAppInfoTask(MoreActivity.this).execute();
	}

	/**
	 * 实例化布局
	 */
	private void initView() {
		// Some rows get their click listener here and the rest in setLintener; every id handled in
		// onClick is wired in one of the two.
		accountLayout = (LinearLayout) findViewById(R.id.more_account_setting);
		accountLayout.setOnClickListener(this);
		loginOutText = (TextView) findViewById(R.id.more_account_login_out);
		loginOutText.setOnClickListener(this);
		collect = (View) findViewById(R.id.more_collect);
		collect.setOnClickListener(this);
		findViewById(R.id.sys_setting_instrustions).setOnClickListener(this);

		more_system_setting = (LinearLayout) findViewById(R.id.more_system_setting);

		findViewById(R.id.more_share_setting).setOnClickListener(this);

		findViewById(R.id.linlayout_appstore_support).setOnClickListener(this);

		findViewById(R.id.more_collect).setOnClickListener(this);

		mAppList = (ListView) findViewById(R.id.more_recommend);
		
		textview_setting_feedback = (TextView) findViewById(R.id.textview_setting_feedback);// 意见反馈
		textview_more_title = (TextView) findViewById(R.id.textview_more_title);
		more_account_name = (TextView) findViewById(R.id.more_account_name);
		more_account = (TextView) findViewById(R.id.more_account);
		more_appstore_support = (TextView) findViewById(R.id.more_appstore_support);

		more_collect_setting = (TextView) findViewById(R.id.more_collect_setting);
		more_newuser_guide = (TextView) findViewById(R.id.more_newuser_guide);

		text_more_share_setting = (TextView) findViewById(R.id.text_more_share_setting);
		textview_app_recommmend = (TextView) findViewById(R.id.textview_app_recommmend);
		imagview_app_recommend = (ImageView) findViewById(R.id.imagview_app_recommend);

		more_scanning_log = (LinearLayout) findViewById(R.id.linlayout_more_scanning_log);
		textview_more_scanning_log = (TextView) findViewById(R.id.textview_more_scanning_log);
		textview_more_switch = (TextView) findViewById(R.id.textview_more_switch);
		linlayout_about = (LinearLayout) findViewById(R.id.linlayout_about);

		imagview_more_hongdian = (ImageView) findViewById(R.id.imagview_more_hongdian);

	}

	@Override
	protected void onResume() {
		super.onResume();
		setAccount();

		// The recommendation fetch is retried on every resume until a reply with result code "1"
		// sets the flag, after which it is not reloaded.
		if (!isLoadcompeleteAppData) {
			setRecommendApps();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void setAccount() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.textview_setting_feedback:// 意见反馈
			// A non-empty stored user ID counts as logged in; otherwise the feedback action is
			// saved as pending and the login prompt is shown.
			if (!TextUtils.isEmpty(spUtil.getUserID())) {// 已经登录
				goNext(FeedbackActivity.class);
			} else {
				curentLoginLaterOperation = LOGINLATERFEEDBACK;
				showDlg("反馈意见前，请先登录账户");
			}
			break;
		case R.id.more_account_setting:
			goNext(LoginActivity.class);
			// Opening account settings also hides the red-dot indicator on the account row.
			imagview_more_hongdian.setVisibility(View.GONE);
			break;
		case R.id.more_account_login_out:

			showLoginOutDialog();
			break;
		case R.id.more_system_setting:// 系统设置

			goNext(SystemSettingActivity.class);
			break;
		case R.id.more_share_setting:// 分享设置

			if (!TextUtils.isEmpty(spUtil.getUserID())) {// 已经登录
				goNext(ShareSettingActivity.class);
			} else {
				curentLoginLaterOperation = LOGINLATERSHARE;
				showDlg("绑定前，请先登录账户");
			}
			break;

		case R.id.more_collect:
			goNext(CollectActivity.class);
			break;

		case R.id.linlayout_more_scanning_log:
			goNext(ScanningLogActivity.class);
			break;

		case R.id.sys_setting_instrustions: {// 系统使用说明
			Intent intent = new Intent();
			intent.setClass(myContext, NewsHelpActivity.class);
			// The extra tells the help screen it was opened from here; this screen then finishes,
			// so pressing back from help does not return to it.
			intent.putExtra("isFromMore", true);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.linlayout_about:
			goNext(IntroduceActivity.class);
			break;
		case R.id.linlayout_appstore_support:
			startGradeIntent(myContext);
			break;
		}
	}

	private void showDlg(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The request code is the pending operation (10 or 20), which onActivityResult
				// checks on return. Choosing OK starts login; dismissing the dialog leaves the
				// pending value set.
				startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), curentLoginLaterOperation);
			}
		});
		builder.create();
		builder.show();
	}

	public static void startGradeIntent(Context paramContext) {
		Intent localIntent = new Intent("android.intent.action.VIEW");
		// The market details URI is built from this app's own package name, so the store opens
		// this app's page. The method is static and works with any Context passed in.
		String str = "market://details?id=" + paramContext.getPackageName();
		localIntent.setData(Uri.parse(str));
		paramContext.startActivity(localIntent);
	}

	/**
	 * 显示是否退出帐号的对话框
	 */
	private void showLoginOutDialog() {
		new AlertDialog.Builder(myContext)
				.setTitle("提示")
				.setMessage("你确定要退出当前用户吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String userID = spUtil.getUserID();
						// With no stored user ID no logout request is sent, and the dialog is only
						// dismissed.
						if (!TextUtils.isEmpty(userID)) {
							new LoginOutInfoTask(MoreActivity.this).execute(userID);// 把用户退出的信息发送给服务器
						}

						dialog.dismiss();
					}
				})
				.setNegativeButton("不，谢谢！", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	/**
	 * 清除用户数据
	 */
	private void clearUserData() {

		// Four stored fields are blanked with empty strings instead of being removed; code here
		// treats an empty string as absent.
		mSpU.setBlance("");
		mSpU.setUserName("");
		mSpU.setDilibi("");
		mSpU.setUserID("");
	}

	private void goNext(Class<?> activityClass) {
		startActivity(new Intent(this, activityClass));

	}

	/**
	 * Runs on the main thread when the login-success broadcast arrives.
	 */
	BroadcastReceiver loginUpdateDataReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 设置更多的账户设置数据或者状态
			setAccountDataOrStatus();

			// 如果信息都有了说明都点击过分享了，那么直接根据uid去获取这个值
			// 分享如果成功了更新服务器
			if (spUtil.getQQShareStatus() && spUtil.getSinaShareStatus()) {
				// When both share flags are already set, there is nothing to sync and the screen
				// simply closes.
				finish();
			} else {
				// 更新服务器的状态
				new GetLoginUserInfoTask(MoreActivity.this).execute(spUtil.getUserID());
			}
		}
	};


	/**
	 * 动态调整listview的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// Each row is built through the adapter and measured unconstrained, so the sum is the
			// natural height of all rows.
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit only between rows, so count minus one are added. Example: three rows of
			// 60 px with a 2 px divider give 180 + 2 × 2 = 184 px.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}

	}

	/**
	 * 获得本地有视为已经登录帐号信息 解绑和绑定（同步服务器）
	 * 
	 */
	public class GetLoginUserInfoTask extends LanbeliaAsyncTask<String, String, BindState> {

		private Activity context;

		public GetLoginUserInfoTask(Activity context) {
			super(context, null, true, true, true, "");
			this.context = context;
		}

		@Override
		protected BindState doInBackground(String... userid) {
			BindState s = null;
			try {
				s = netLib.getWeiboLoginState(userid[0]);
				// A reply whose result code is not "1" still returns the object, but errorStr is
				// set, so onPostExecute shows the message and skips the token update.
				if (s != null && !s.result.result_code.equals("1")) {
					errorStr = s.result.result_msg;
				}

			} catch (IOException e) {
				// Network and timeout failures share one message resource; a JSON parse failure
				// uses a separate one.
				errorStr = getResources().getString(R.string.exception_network);
			} catch (JSONException e) {
				errorStr = getResources().getString(R.string.exception_json);
			} catch (TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_network);
			}
			return s;
		}

		@Override
		protected void onPostExecute(BindState result) {
			super.onPostExecute(result);
			// Any error stops the sync here; tokens and share flags stay as they were.
			if (errorStr != null) {
				Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();


			} else {
				if (result != null) {
					// The server's tokens overwrite the local ones first, so the checks below see
					// the server state.
					spUtil.setSinaAccessToken(result.sina);
					spUtil.setTencentAccessToken(result.qq);

					/**
					 * QQ和新纳之前如果有没有获取的话就不会绑定
					 */
					String userid = spUtil.getUserID();// 本地的用户ID
					// The values are read back from storage, not taken from result, so the
					// share-type choice uses what is now stored locally.
					String sinaaccesstoken = spUtil.getSinaAccessToken();// 本地新浪的token
					String tencenttoken = spUtil.getTencentToken();// 本地腾讯的token
					if (!TextUtils.isEmpty(userid)) {
						String share_type = "";

						// The first matching branch wins. Example: a Sina token is stored, the QQ
						// flag is already true and the Sina flag is false; the first test fails on
						// the QQ flag, the second passes, and share_type becomes "sina". If no
						// branch matches it stays empty and no sync task starts.
						if (!TextUtils.isEmpty(sinaaccesstoken) && !TextUtils.isEmpty(tencenttoken) && !spUtil.getQQShareStatus() && !spUtil.getSinaShareStatus()) {// 两边都没有
							share_type = "qq,sina";
						} else if (!TextUtils.isEmpty(sinaaccesstoken) && !spUtil.getSinaShareStatus()) {// sina

							share_type = "sina";
						} else if (!TextUtils.isEmpty(tencenttoken) && !spUtil.getQQShareStatus()) {// qq

							share_type = "qq";
						}

						// 更新状态
						if (!TextUtils.isEmpty(share_type)) {// 是否需要同步
																// 前提是这里面没有腾讯的或者新浪的
							new UpdateSendWeiboTask(context).execute(share_type, userid);
						}
					}
				}
			}
		}
	}

	/**
	 * 获取推荐应用信息
	 * 
	 */
	class GetRecommendAppInfoTask extends LanbeliaAsyncTask<String, String, RecommendAppInfo> {
		/**
		 * @param context
		 */
		public GetRecommendAppInfoTask(Activity context) {
			// Unlike GetLoginUserInfoTask, this passes null as the last argument instead of an
			// empty string.
			super(context, null, true, true, true, null);
		}

		@Override
		protected RecommendAppInfo doInBackground(String... params) {
			RecommendAppInfo result = null;
			try {

				// Exceptions below are only printed and do not set errorStr, so a failed fetch
				// returns null and is dropped by the null check in onPostExecute.
				result = netLib.getRecommendAppInfo();
			} catch (IOException e) {

				e.printStackTrace();
			} catch (TimeoutException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(RecommendAppInfo result) {

			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, "网络错误！", Toast.LENGTH_SHORT).show();
				/* 网络错误then */

			} else {
				if (result != null && result.result != null) {
					if (result.result.result_code.equals("1")) {

						// The flag is set on any "1" reply, including one with an empty list, so
						// an empty recommendation list is not fetched again on resume.
						isLoadcompeleteAppData = true;
						/* 成功then */
						if (result.list != null && result.list.size() > 0) {
							textview_app_recommmend.setVisibility(View.VISIBLE);
							imagview_app_recommend.setVisibility(View.VISIBLE);
							RcmdAppAdapter adapter = new RcmdAppAdapter(myContext, result.list);
							mAppList.setAdapter(adapter);
						} else {
							Toast.makeText(taskContext, "当前没有应用程序推荐！", Toast.LENGTH_SHORT).show();
							textview_app_recommmend.setVisibility(View.GONE);
							imagview_app_recommend.setVisibility(View.GONE);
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

	/**
	 * 获取登出的返回信息
	 * 
	 */
	class LoginOutInfoTask extends LanbeliaAsyncTask<String, String, LoginOutInfo> {
		/**
		 * @param context
		 */
		public LoginOutInfoTask(Activity context) {
			super(context, null, true, true, true, null);
		}

		@Override
		protected LoginOutInfo doInBackground(String... params) {
			LoginOutInfo result = null;
			try {
				// params[0] is the user ID from showLoginOutDialog. Every caught failure records
				// its message in errorStr, which makes onPostExecute show the network-error toast.
				result = netLib.getLoginOutInfo(params[0]);
			} catch (IOException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			} catch (JSONException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(LoginOutInfo result) {

			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, "网络错误！", Toast.LENGTH_SHORT).show();
				/* 网络错误then */

			} else {
				if (result != null) {

					if (result.getInfoSuccess()) {

						System.out.println(LOG_TAG + " result.data:" + result.data);

						// Local state is cleared only when the reply's data equals the exact
						// success message; any other text leaves the user logged in locally.
						if (result.data != null && result.data.equals("成功退出")) {
							more_account_name.setText("账户设置");
							AppContext.currentUserId = "";
							StaticConstant.userid = "";
							// 代表要重新加载书籍
							AppContext.HAVA_BUY_BOOK = true;
							// 清除用户数据
							clearUserData();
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

	/**
	 * 
	 * 推荐应用适配器
	 * 
	 */
	public class RcmdAppAdapter extends ArrayAdapter<AppInfo> {

		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;

		/**
		 * @param context
		 *            应用程序上下文
		 * @param objects
		 *            数据对象
		 */
		public RcmdAppAdapter(Context context, List<AppInfo> objects) {
			// The layout id is 0 because getView inflates its own row layout rather than using the
			// ArrayAdapter default.
			super(context, 0, objects);

			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance();
			// The same placeholder drawable shows while the icon loads and when its URI is empty;
			// loaded icons are cached on disk.
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading_bg_118_88).showStubImage(R.drawable.loading_bg_118_88).cacheOnDisc().build();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppHolder holder;
			// Rows are recycled: a new row is inflated and tagged with its holder only when no
			// convertView is passed, otherwise the stored holder is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.download_item, null);
				holder = new AppHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (AppHolder) convertView.getTag();
			}
			final AppInfo item = getItem(position);
			imageLoader.displayImage(item.getApp_icon(), holder.img, options);
			holder.title.setText(item.getApp_name());
			holder.des.setText(item.getApp_des());

			holder.download_item_linearlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The app URL opens in the browser package and activity that
						// getSystemBrowser reports; when it returns null, the platform's stock
						// browser class names are used instead.
						PacketageInfo systemBrowser = PublicUtils.getSystemBrowser(myContext);
						if (systemBrowser != null) {
							Uri uri = Uri.parse(item.getApp_url());
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
							intent.setClassName(systemBrowser.packetageName, systemBrowser.activityName);
							MoreActivity.this.startActivity(intent);
						} else {
							Uri uri = Uri.parse(item.getApp_url());
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
							intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
							MoreActivity.this.startActivity(intent);
						}
					} catch (Exception e) {
						// Any failure, including no activity matching the explicit class name,
						// ends in a toast saying no browser was found.
						e.printStackTrace();
						Toast.makeText(myContext, getString(R.string.str_browser_no_find), Toast.LENGTH_SHORT).show();
					}
				}
			});
			return convertView;
		}

	}

	public class AppHolder {
		private TextView title;
		private TextView des;
		private ImageView img;
		private ImageView imagview_app_down;
		private LinearLayout download_item_linearlayout;

		public AppHolder(View v) {
			// Views are looked up once per inflated row and kept, so recycled rows skip the
			// lookup.
			title = (TextView) v.findViewById(R.id.title);
			des = (TextView) v.findViewById(R.id.desc);
			img = (ImageView) v.findViewById(R.id.img);
			imagview_app_down = (ImageView) v.findViewById(R.id.imagview_app_down);
			download_item_linearlayout = (LinearLayout) v.findViewById(R.id.download_item_linearlayout);
		}
	}

	/**
	 * 把分享状态动态同步给后台 服务器(当Sina或QQ有一个绑定了但是没有成功就需要动态参与服务器同步)
	 * 
	 */
	class UpdateSendWeiboTask extends LanbeliaAsyncTask<String, String, com.dorvatro.bean.Result> {
		private String share_type;

		/**
		 * @param context
		 */
		public UpdateSendWeiboTask(Activity context) {
			super(context, null, true, true, false, null);
		}

		@Override
		protected com.dorvatro.bean.Result doInBackground(String... params) {
			com.dorvatro.bean.Result result = null;
			// params[0] is the share type ("qq", "sina" or "qq,sina") and params[1] the user ID,
			// as passed from GetLoginUserInfoTask.
			share_type = params[0];// 当前分享的类型
			try {
				result = netLib.UpdateSendWeibo(params[0], params[1]);

				// The flags are updated only when the server reports success. A network, timeout
				// or JSON failure, or a failed reply, leaves both flags as they were.
				if (result != null && "1".equals(result.result_code)) {
					// contains is used so "qq,sina" sets both flags in one successful reply.
					if (share_type.contains("qq")) {// qq分享成功
						spUtil.setQQShareStatus(true);
					}
					if (share_type.contains("sina")) {// 新浪分享成功
						spUtil.setSinaShareStatus(true);
					}
				}

			} catch (IOException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			} catch (JSONException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(com.dorvatro.bean.Result result) {

			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 处理未来登录后的操作
	 * 
	 * -1：不处理
	 * 
	 * 10：意见反馈
	 * 
	 * 20：分享设置
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pending value is reset before resultCode is checked, so a cancelled or failed login
		// also drops the pending action.
		if (curentLoginLaterOperation != -1) {
			// 处理后置为不处理状态
			curentLoginLaterOperation = -1;

			// requestCode is the pending value passed in showDlg: 20 resumes share settings, 10
			// resumes feedback, and any other code starts nothing.
			if (resultCode == RESULT_OK) {
				if (requestCode == LOGINLATERSHARE) {
					goNext(ShareSettingActivity.class);
				} else if (requestCode == LOGINLATERFEEDBACK) {
					goNext(FeedbackActivity.class);
				}
			}
		}
	}
}
