/*
 * Shows an article's web page in a WebView, with the article's coordinate as the toolbar title and
 * back/forward icons that follow the WebView history. start() packs the article into the intent,
 * and initData() reads it back under the same "article" key. initViews() looks up the views and
 * configures the WebView. initData() uses those fields, so it must run after initViews().
 * initListeners() wires the toolbar, key and button handlers, several of them helper classes that
 * receive this activity.
 */
package com.dorvatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorvatro.R;
import com.dorvatro.bean.LBSData;
import com.dorvatro.view.CngToolbar;

/**
 * 景点详情页
 */
public class ScenicActivity extends BaseActivity implements View.OnClickListener {

	CngToolbar toolbar;
	WebView webView;
	ProgressBar progressBar;
	private ImageView backView,forwardView,routeView;

	boolean firstLoad = true;
	boolean loadFailed = false;		//地理位置授权的结果
	boolean routeEnabled = false;
	LBSData.LBSCoordinates.Article article;

	/**
	 * The extra key must match the one read in initData(), and the article travels as a
	 * Serializable extra.
	 */
	public static void start(Context context, LBSData.LBSCoordinates.Article article) {
		Intent intent = new Intent(context, ScenicActivity.class);
		intent.putExtra("article", article);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenic);
	}

	@Override
	protected void initViews() {
		toolbar = (CngToolbar) findViewById(R.id.tool_bar);
		webView = (WebView) findViewById(R.id.webview_scenic);
		progressBar = (ProgressBar) findViewById(R.id.progress_scenic);
		backView = (ImageView) findViewById(R.id.imageview_back);
		forwardView = (ImageView) findViewById(R.id.imageview_forward);
		routeView = (ImageView) findViewById(R.id.imageview_route);
		initWebSettings();
	}

	@Override
	protected void initData() {
		// The cast relies on start() having stored a value of this exact type under "article".
		article = (LBSData.LBSCoordinates.Article) getIntent().getSerializableExtra("article");
		toolbar.setTitle(article.coordinate);
		webView.loadUrl(article.url);
		updateNavButtons();
	}

	/**
	 * 初始化WebSettings，与浏览器相同
	 */
	private void initWebSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// Pages are always fetched from the network instead of the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// getDir creates the app-private "database" directory if it is missing, and its path
		// becomes the store for the WebView's geolocation permissions.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
		// Both clients receive this activity, and updateNavButtons is package-visible, so helper
		// classes in this package can call it.
		webView.setWebViewClient(new ScenicWebViewClient(this));
		webView.setWebChromeClient(new ScenicChromeClient(this));
	}

	@Override
	protected void initListeners() {
		toolbar.setLeftClick(new ScenicBackClickListener(this));
		toolbar.setRightClick(new ScenicShareClickListener(this));
		webView.setOnKeyListener(new ScenicKeyListener(this));
		backView.setOnClickListener(this);
		forwardView.setOnClickListener(this);
		routeView.setOnClickListener(new ScenicToastClickListener(this));
	}

	/**
	 * 更新WebView前进后退图标状态
	 */
	final void updateNavButtons() {
		// A selected icon is drawn as unavailable. With no page to go back to, the back icon is
		// selected and stops taking clicks, and the forward icon follows the same rule.
		backView.setSelected(!webView.canGoBack());
		backView.setClickable(webView.canGoBack());
		forwardView.setSelected(!webView.canGoForward());
		forwardView.setClickable(webView.canGoForward());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			webView.goBack();
			break;
		case R.id.imageview_forward:
			webView.goForward();
			break;
		}
		// Runs after either navigation so the icon states are recomputed from the WebView's
		// history.
		updateNavButtons();
	}

}
