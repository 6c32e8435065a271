/*
 * Binds a microblog account through a web login. The title extra chooses the sina or qq provider,
 * and GetWeiLoginPageTask fetches the login URL off the main thread. The WebView then loads that
 * URL with the session cookie copied in. When a finished page's URL contains code=, the WebView is
 * hidden and JavaScript hands the page HTML to MyJavaSriptInterface.showHTML. showHTML parses the
 * JSON in that HTML, stores the result in preferences and may start UpdateSendWeiboTask to record
 * share status. The awaitingBindResult flag links the page callback to the single showHTML call it
 * requests.
 */
package com.dorvatro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.BindResult;
import com.dorvatro.bean.BindState;
import com.dorvatro.bean.Result;
import com.dorvatro.bean.WeiboInfo;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.network.LanbeliaParse;
import com.lanbelia.network.LanbeliaRequest;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;

public class BindWeibo extends BaseActivity {
	private TextView titleView;
	private View progress_bing;
	private WebView webView;
	private WebViewClient webViewClient;
	private Intent intent;

	/**
	 * 返回码
	 */
	protected static final int RESULT_CODE = 2;
	/**
	 * The title extra is compared with this text to choose the sina provider; every other non-null
	 * title selects qq.
	 */
	private static final String SINA_BIND = "新浪微博";
	private String title;
	/**
	 * 仅在本页面主动读取回调页面内容时接收绑定结果
	 */
	private final AtomicBoolean awaitingBindResult = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_weibo);
		// getIntentData must run first because setTitle and the login task read title, and
		// initSelfView must precede setData because setData uses the views.
		getIntentData();
		initSelfView();
		setData();
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		setTitle();
		setBack();
		setWebView();
	}

	/**
	 * 根据intent设置title
	 */
	private void setTitle() {
		titleView.setText(title);
	}

	/**
	 * 得到intent数据
	 */
	private void getIntentData() {
		intent = getIntent();
		title = intent.getStringExtra("title");
	}

	/**
	 * 初始化界面控件
	 */
	protected void initSelfView() {
		progress_bing = findViewById(R.id.progress_bing);
		webView = (WebView) findViewById(R.id.webView_bing);
		titleView = (TextView) findViewById(R.id.title);
	}

	/**
	 * 设置返回键以及返回键的监听
	 */
	private void setBack() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
			}
		});
	}

	/**
	 * 初始化WebView
	 */
	private void setWebView() {
		initWebView();
		// The WebView client is installed before the task starts, so the login page loaded in
		// onPostExecute is already watched for the code= callback.
		new GetWeiLoginPageTask(this).execute();
	}

	/**
	 * 初始化WebView并进行监听
	 */
	private void initWebView() {
		// 同步Cookie
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are cleared up front, so a new login starts without a previous session;
		// setSessionCookie later adds the app's own cookie.
		CookieManager.getInstance().removeSessionCookie();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webView.requestFocus();
		// Pages reach this object as window.HTMLOUT; the page-finished hook uses that name to pass
		// back the HTML.
		webView.addJavascriptInterface(new MyJavaSriptInterface(), "HTMLOUT");
		// 加载url
		webViewClient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress_bing.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// A URL with code= is treated as the end of login. The flag is raised before the
				// JavaScript runs, so showHTML accepts exactly this one delivery.
				if (url.contains("code=")) {
					progress_bing.setVisibility(View.GONE); // 隐藏掉进度条
					view.setVisibility(View.GONE); // 隐藏掉WebView

					awaitingBindResult.set(true);
					view.loadUrl("javascript:window.HTMLOUT.showHTML(document.getElementsByTagName('html')[0].innerHTML);");
					view.loadUrl("");
				}

				super.onPageFinished(view, url);
				progress_bing.setVisibility(View.GONE);
			}
		};
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (webView != null) {
				// A blank document replaces the page before the WebView is destroyed.
				webView.loadDataWithBaseURL("", "", "text/html", "utf-8", "");
				webView.destroy();
			}
			System.gc();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将Cookie写入
	 * 
	 * @param url
	 */
	public void setSessionCookie(String url) {
		// Copies the network layer's stored cookie into the WebView cookie store for a fixed
		// domain. Example: a cookie named sid with value 42 and domain d becomes sid=42; domain=d.
		// Nothing happens when no cookie is stored.
		Cookie sessionInfo = LanbeliaRequest.cookie;
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		if (sessionInfo != null) {
			cookieManager.removeSessionCookie();
			String cookieString = sessionInfo.getName() + "="
					+ sessionInfo.getValue() + "; " + "domain="
					+ sessionInfo.getDomain();
			cookieManager.setCookie(".geo-portal.example", cookieString);
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * 这个异步操作是取得微博登陆的Url地址
	 */
	public class GetWeiLoginPageTask extends
			LanbeliaAsyncTask<String, String, WeiboInfo> {

		public GetWeiLoginPageTask(Activity activity) {
			super(activity, null, true, true, false, "");
		}

		@Override
		protected WeiboInfo doInBackground(String... params) {
			WeiboInfo weibo = null;
			try {
				// An exact title match picks sina, otherwise qq. A null response or a result code
				// other than 1 sets errorStr, using the server message when a response exists.
				if (title.equals(SINA_BIND)) {
					weibo = netLib.getWeiboResponse("sina",
							spUtil.getUserID(), "1");
				} else {
					weibo = netLib.getWeiboResponse("qq",
							spUtil.getUserID(), "1");
				}
				if (weibo == null
						|| !weibo.result.result_code.equals("1")) {
					errorStr = weibo == null ? getResources().getString(
							R.string.exception_json) : weibo.result.result_msg;
				}
			} catch (IOException e) {
				errorStr = getResources().getString(
						R.string.exception_network);
			} catch (TimeoutException e) {
				errorStr = getResources().getString(
						R.string.exception_network);
			} catch (JSONException e) {
				errorStr = getResources().getString(
						R.string.exception_json);
			}
			return weibo;
		}

		@Override
		protected void onPostExecute(WeiboInfo result) {
			super.onPostExecute(result);
			// Any error shows a toast and closes the activity; otherwise the login URL loads and
			// the session cookie is copied in afterwards.
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
						.show();
				finish();
			} else if (result != null && result.url != null) {
				webView.loadUrl(result.url);
				setSessionCookie(result.url);
				System.out.println("===" + result.url);
			}
		}
	}

	/**
	 * 获取用户登陆状态信息
	 */
	@SuppressWarnings("unused")
	public class GetLoginUserInfoTask extends
			LanbeliaAsyncTask<String, String, BindState> {
		private Activity context;

		public GetLoginUserInfoTask(Activity activity) {
			super(activity);
			context = activity;
		}

		public GetLoginUserInfoTask(Activity activity, boolean isShow,
				String showStr) {
			super(activity, null, true, true, isShow, showStr);
			context = activity;
		}

		@Override
		protected BindState doInBackground(String... params) {
			BindState weibo = null;
			try {
				// params[0] is passed unchanged to the login-state request; a response whose code
				// is not 1 turns its message into errorStr.
				weibo = netLib.getWeiboLoginState(params[0]);
				if (weibo != null) {
					if (!weibo.result.result_code.equals("1")) {
						errorStr = weibo.result.result_msg;
					}
				}
			} catch (IOException e) {
				errorStr = getResources().getString(
						R.string.exception_network);
			} catch (TimeoutException e) {
				errorStr = getResources().getString(
						R.string.exception_network);
			} catch (JSONException e) {
				errorStr = getResources().getString(
						R.string.exception_json);
			}
			return weibo;

		}

		@Override
		protected void onPostExecute(BindState result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				// Both tokens from the response overwrite the stored ones before shareType is
				// derived.
				spUtil.setSinaAccessToken(result.sina);
				spUtil.setTencentAccessToken(result.qq);
				String userid = spUtil.getUserID();
				String sinaaccesstoken = spUtil.getSinaAccessToken();
				String tencenttoken = spUtil.getTencentToken();
				if (!TextUtils.isEmpty(userid)) {
					String shareType = "";
					// Example: both tokens set gives qq,sina, only the sina token gives sina, and
					// neither gives an empty type, which is still sent when a user id exists.
					if (!TextUtils.isEmpty(sinaaccesstoken)
							&& !TextUtils.isEmpty(tencenttoken)) {
						shareType = "qq,sina";
					} else if (!TextUtils.isEmpty(sinaaccesstoken)) {
						shareType = "sina";
					} else if (!TextUtils.isEmpty(tencenttoken)) {
						shareType = "qq";
					}
					new UpdateSendWeiboTask(context).execute(shareType, userid);
				}
			}
		}
	}

	/**
	 * 获取绑定用户信息
	 */
	@SuppressLint("JavascriptInterface")
	class MyJavaSriptInterface {

		@JavascriptInterface
		public void showHTML(String html) {
			// This runs on the WebView's JavaScript bridge thread. compareAndSet lets through only
			// a call requested by onPageFinished and resets the flag, so repeated or
			// page-initiated calls are ignored.
			if (!awaitingBindResult.compareAndSet(true, false)) {
				return;
			}
			try {
				Log.e("HTML", html);
				// Takes the text from the first { to the last }. Example: <pre>{"a":1}</pre>
				// yields {"a":1}. With no braces the indexes are -1 and substring throws, which
				// the catch treats as a failed bind.
				String s = html.substring(html.indexOf("{"),
						html.lastIndexOf("}") + 1);
				BindResult result = new LanbeliaParse(BindWeibo.this)
						.getWeiboLoginInfo(s);
				if (result != null && result.result.result_code.equals("1")) {
					Toast.makeText(BindWeibo.this, "绑定成功",
							Toast.LENGTH_SHORT).show();
					if (title.equals(SINA_BIND)) {
						// The returned nick_name is stored in the token slot of the chosen
						// provider.
						spUtil.setSinaAccessToken(result.nick_name);
					} else {

						spUtil.setTencentAccessToken(result.nick_name);
					}
					// 已登录用户在绑定后更新分享状态
					if (!TextUtils.isEmpty(spUtil.getUserID())) {
						// For a logged-in user, nothing is updated if both providers are already
						// marked shared. Otherwise shareType comes from the title and that
						// provider's status, and an empty type starts no task.
						if (spUtil.getQQShareStatus()
								&& spUtil.getSinaShareStatus()) {
							finish();
						} else {
							String shareType = "";
							if (!TextUtils.isEmpty(title)
									&& title.contains("新浪")
									&& !spUtil.getSinaShareStatus()) {
								shareType = "sina";
							} else if (!TextUtils.isEmpty(title)
									&& title.contains("QQ")
									&& !spUtil.getQQShareStatus()) {
								shareType = "qq";
							}
							if (!TextUtils.isEmpty(shareType)) {
								new UpdateSendWeiboTask(BindWeibo.this)
										.execute(shareType,
												spUtil.getUserID());
							}
						}

					}

					else {
						finish();
					}
				} else { // 绑定失败(或用户在webview中取消),清除对应的token并结束页面
					Toast.makeText(BindWeibo.this, "绑定失败",
							Toast.LENGTH_SHORT).show();
					if (title.equals(SINA_BIND)) {
						spUtil.setSinaAccessToken(null);
					} else {
						spUtil.setTencentAccessToken(null);
					}
					finish();
				}

			} catch (JSONException | StringIndexOutOfBoundsException e) {
				e.printStackTrace();
				Toast.makeText(BindWeibo.this, "绑定失败",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * 更新分享
	 */
	class UpdateSendWeiboTask extends
			LanbeliaAsyncTask<String, String, Result> {
		private String share_type;

		public UpdateSendWeiboTask(Activity activity) {
			super(activity, null, true, true, true, "正在验证分享状态");
		}

		@Override
		protected Result doInBackground(String... params) {
			Result result = null;
			// params[0] is the share type and params[1] the user id; the type is kept for the
			// matching below.
			share_type = params[0];
			try {
				result = netLib.UpdateSendWeibo(params[0], params[1]);
				if (result != null && "1".equals(result.result_code)) {
					// Flags are set by substring, so qq,sina marks both providers shared. finish
					// runs whenever the request returns without an exception, whatever the result
					// code. On an exception, errorStr holds its message and the activity stays
					// open.
					if (share_type.contains("qq")) {
						spUtil.setQQShareStatus(true);
					}
					if (share_type.contains("sina")) {
						spUtil.setSinaShareStatus(true);
					}
				}
				// 更新分享状态后,结束掉Activity
				finish();

			} catch (JSONException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			} catch (IOException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
