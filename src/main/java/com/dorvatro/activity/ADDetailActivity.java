/*
 * Shows a web page in a WebView, either inline HTML passed as outsideStr or a URL. It keeps a
 * history list, urls, and an index, curentPosition, which drive the back, reload and forward
 * buttons. initView builds the loading dialog and WebView client, initData picks the content, and
 * setLintener wires the shared click listener l. Links followed inside the page go through
 * addUrls. It either moves the index to an already known URL or appends the new one, then updates
 * the arrow buttons' look and clickability.
 */
package com.dorvatro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.lanbelia.network.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ADDetailActivity extends BaseActivity {

	private WebView webView;
	private LoadingDialog ld;
	private Button button_ad_detail_closed;

	private LinearLayout linlayout_ad_operation;
	private Button button_ad_detail_left;
	private Button button_ad_detail_reference;
	private Button button_ad_detail_right;
	private List<String> urls;
	/**
	 * Index into urls of the page being shown; it stays within 0..urls.size()-1 whenever urls is
	 * non-empty.
	 */
	private int curentPosition = 0; // 当前位置
	/**
	 * Decides what the close button does; it defaults to true when the intent carries no such
	 * extra.
	 */
	private boolean isFromStartPageOrIndexPage = true; // 是不是从启动页或主页跳转来的

	private Context myContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		myContext = this;

		initView();
		initData();
		setLintener();
	}

	private void setLintener() {

		button_ad_detail_closed.setOnClickListener(l);
		button_ad_detail_left.setOnClickListener(l);
		button_ad_detail_reference.setOnClickListener(l);
		button_ad_detail_right.setOnClickListener(l);

	}

	private void initData() {
		urls = new ArrayList<String>();

		// ld must already exist, so initView has to run before this method.
		ld.setLoadingMessage("请稍候...");
		Intent intent = getIntent();
		final String url = intent.getStringExtra("url");
		isFromStartPageOrIndexPage = intent.getBooleanExtra(
				"isFromStartPageOrIndexPage", true);
		String outsideStr = intent.getStringExtra("outsideStr");

		if (!TextUtils.isEmpty(outsideStr)) {
			
			// Inline HTML hides the navigation bar and never enters urls, so later link clicks are
			// not recorded by addUrls.
			webView.loadDataWithBaseURL("",outsideStr, "text/html", "UTF-8", "");
			linlayout_ad_operation.setVisibility(View.GONE);
		} else {
			linlayout_ad_operation.setVisibility(View.VISIBLE);
			// URLs containing this fragment load at once; any other URL loads only after the user
			// confirms, and declining closes the activity. A loaded URL becomes urls[0], and
			// addUrls records nothing until that entry exists.
			if (url.contains("dili360")) {
				webView.loadUrl(url);
				urls.add(url);
			} else {
				new AlertDialog.Builder(myContext)
						.setTitle("提示")
						.setMessage("此链接是一个非中国国家地理的Url，是否打开？")
						.setPositiveButton("打开",
								new DialogInterface.OnClickListener() {
									/** 点击打开后，在当前WebView中加载该链接 */
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										webView.loadUrl(url);
										urls.add(url);

									}
								})
						.setNegativeButton("不打开",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}

								}).show();
			}

		}

	}

	private void initView() {

		ld = new LoadingDialog(this);
		ld.setCancelable(true);

		button_ad_detail_closed = (Button) findViewById(R.id.button_ad_detail_closed);
		linlayout_ad_operation = (LinearLayout) findViewById(R.id.linlayout_ad_operation);
		button_ad_detail_left = (Button) findViewById(R.id.button_ad_detail_left);
		button_ad_detail_reference = (Button) findViewById(R.id.button_ad_detail_reference);
		button_ad_detail_right = (Button) findViewById(R.id.button_ad_detail_right);

		webView = (WebView) findViewById(R.id.ad_webView);
		webView.setFocusable(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		// Every link followed in the page is recorded through addUrls and then loaded into this
		// same WebView; returning true keeps the system from handling the URL itself.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url)) {
					addUrls(url);
				}
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The loading dialog opens on each page start and closes on finish or on an SSL
				// error.
				ld.show();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				ld.close();
				handler.cancel();// 证书无效时不加载页面
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				ld.close();
				super.onPageFinished(view, url);
			}

		});
	}

	/**
	 * 加载的页数将加到装有url的集合中 并判断当前位置参数，当前位置参数在集合中用来控制左右点击时加载不同页面用，
	 * 若当前位置没有改变，则不用记录此url，
	 * 同时对操作框的左右按钮进行相应刷新，左右两端的页面左右按钮均是不可点的状态
	 * 
	 * @param url
	 */
	private void addUrls(String url) {
		// Example: with urls [A, B, C], url B sets position 1, which is not last, so both arrows
		// are enabled. Url D is appended at position 3 with only the left arrow enabled. An empty
		// or null list records nothing.
		if (urls != null && urls.size() > 0) {
			for (int i = 0; i < urls.size(); i++) {
				String str = urls.get(i);
				if (str.equals(url)) { // 判断加入的url是否在集合中已存在
					curentPosition = i;
					if (curentPosition == urls.size() - 1) {
						setOperationButtonStatus(true, false);
						return;
					} else if (curentPosition < urls.size() - 1) {
						setOperationButtonStatus(true, true);
					}

					return; // 此时已经含有此url，故无需再加入集合，直接return；
				}
			}
			// This point is reached only when no entry equals url, so the list holds no
			// duplicates.
			urls.add(url);
			curentPosition = urls.size() - 1;
			setOperationButtonStatus(true, false);
		} else {
			return;
		}
	}

	/**
	 * 给左右按钮设置不可点（需有相应背景图片）
	 */
	private void setOperationButtonStatus(boolean leftOperation,
			boolean rightOperation) {
		if (leftOperation) {
			button_ad_detail_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_ad_left));
			button_ad_detail_left.setClickable(true);
		} else {
			button_ad_detail_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.ad_page_jiantou_left_noclick));
			button_ad_detail_left.setClickable(false);
		}

		if (rightOperation) {
			button_ad_detail_right.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_ad_right));
			button_ad_detail_right.setClickable(true);
		} else {
			button_ad_detail_right.setBackgroundDrawable(getResources().getDrawable(R.drawable.ad_page_jiantou_right_noclick));
			button_ad_detail_right.setClickable(false);
		}
	}

	/**
	 * One listener serves all four buttons and tells them apart by view id.
	 */
	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.button_ad_detail_closed:
				// When opened from elsewhere the activity just closes. When opened from the start
				// or index page (the default), it opens MainActivity first so the user lands
				// there.
				if (!isFromStartPageOrIndexPage) {
					isFromStartPageOrIndexPage = true;
					finish();
				} else {
					Intent intent = new Intent(myContext, MainActivity.class);
					startActivity(intent);
					finish();
				}

				break;
			case R.id.button_ad_detail_left:
				// Example: position 2 in [A, B, C] moves to 1 and loads B with both arrows on;
				// reaching 0 turns the left arrow off.
				if (curentPosition == 0) {
					return; // 此时是第一条，不能再往前
				} else {
					curentPosition--;
					String left_Url = urls.get(curentPosition);
					if (!TextUtils.isEmpty(left_Url)) {
						webView.loadUrl(left_Url);
					}

					if (curentPosition == 0) {
						setOperationButtonStatus(false, true);
					} else if (curentPosition > 0
							&& curentPosition < urls.size()) {

						setOperationButtonStatus(true, true);
					}

				}
				break;

			case R.id.button_ad_detail_reference:
				// Reloads the entry at curentPosition, which requires urls to be non-empty.
				String curentUrl = urls.get(curentPosition);
				webView.loadUrl(curentUrl);
				break;

			case R.id.button_ad_detail_right:
				// At the last entry nothing happens. Otherwise the index advances and the arrows
				// are refreshed, and the right one turns off once the last entry is reached.
				if (curentPosition >= urls.size() - 1) {
					return; // 此时是最后一条，不能再往后
				}
				curentPosition++;
				String right_Url = urls.get(curentPosition);
				if (!TextUtils.isEmpty(right_Url)) {
					webView.loadUrl(right_Url);
				}
				if (curentPosition == urls.size() - 1) {
					setOperationButtonStatus(true, false);

				} else if (curentPosition > 0
						&& curentPosition < urls.size() - 1) {
					setOperationButtonStatus(true, true);
				}
				break;

			default:
				break;
			}

		}
	};
}
