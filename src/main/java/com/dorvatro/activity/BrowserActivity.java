/*
 * Shows either a web page or a block of HTML passed in the launching Intent. start stores the text
 * under "content", and initData reads it back. If the text parses as a URL, the
 * back/forward/reload bar is shown. The page is loaded directly when its host passes isDili360Url;
 * otherwise the user is asked first in a confirm dialog. Any other text is rendered as HTML with
 * the bar hidden. initWebSettings attaches the WebView clients, and onClick forwards bar presses
 * to the WebView only while clickEnabled is true.
 */
package com.dorvatro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorvatro.R;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.PromptDialog;

import java.util.Locale;

/**
 * 浏览器
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {

	CngToolbar toolbar;
	WebView webView;
	private RelativeLayout browserLayout;
	ProgressBar progressBar;
	private ImageView backView,forwardView,referenceView;
	
	/**
	 * Replaced in initData by the Intent extra exactly as passed, which may be a URL or HTML
	 * markup, or null when the extra is absent.
	 */
	String content = "";		  //网址或HTML内容
	String currentUrl = "";

	boolean firstLoad = true;
	boolean isLoading = false;
	/**
	 * Gates onClick; this class only reads it, so the bar ignores presses until other code sets it
	 * to true.
	 */
	boolean clickEnabled = false; //点击可用
	
	public static void start(Context context, String content) {
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra("content",content);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
	}

	@Override
	protected void initViews() {
		toolbar = (CngToolbar) findViewById(R.id.toolbar);
		webView = (WebView) findViewById(R.id.webview_ad);
		initWebSettings();
		browserLayout = (RelativeLayout) findViewById(R.id.relative_browser);
		progressBar = (ProgressBar) findViewById(R.id.progress_browser);
		backView = (ImageView) findViewById(R.id.imageview_back);
		forwardView = (ImageView) findViewById(R.id.imageview_forward);
		referenceView = (ImageView) findViewById(R.id.imageview_reference);
	}

	@Override
	protected void initData() {
		content = getIntent().getStringExtra("content");
		// URLUtil.isValidUrl picks the branch: a URL keeps the navigation bar, and anything else,
		// including null, falls through to the HTML branch.
		if (URLUtil.isValidUrl(content)) {
			browserLayout.setVisibility(View.VISIBLE);
			if (isDili360Url(content)) {
				webView.loadUrl(content);
			} else {
				// Nothing is loaded on this path; what happens next is left to the dialog's
				// positive and negative listeners.
				new PromptDialog.ConfirmDialogBuilder(this).setMessage(getString(R.string.str_url_no360_prompt))
					.setPositiveText(getString(R.string.str_open))
					.setNegativeText(getString(R.string.str_noopen))
					.setPositiveListener(new BrowserReloadListener(this))
					.setNegativeListener(new BrowserBackListener(this))
					.build().showDialog();
			}
		} else {
			toolbar.setTitle(getString(R.string.str_browser));
			// Empty base and history URLs, so the content is rendered purely as UTF-8 HTML markup.
			webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
			browserLayout.setVisibility(View.GONE);
		}
	}

	private static boolean isDili360Url(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		// Only http and https URLs with a host can match; a string that Uri cannot split into a
		// scheme and a host returns false.
		if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		String[] labels = host.toLowerCase(Locale.US).split("\\.");
		return labels.length >= 2 && "dili360".equals(labels[labels.length - 2]);
	}

    /**
     * 初始化WebSettings
     */
	private void initWebSettings() {

        WebSettings webSettings = webView.getSettings();

        webSettings.setAppCacheEnabled(false);// 关闭缓存功能
        // 安全：设置WebView是否可以使用JS脚本。
        webSettings.setJavaScriptEnabled(true);
        // 安全：设置是否支持缩放功能。
        webSettings.setSupportZoom(false);
        // 设置缓存使用模式：不从缓存加载，仅从网络中获取资源。
        /**
         * LOAD_DEFAULT：默认的缓存模式，也是最有用的一种缓存模式。如果该资源是本地的，就从本地加载。如果不是，则按照常用的浏览器行为再加载和验证资源。
           LOAD_CACHE_ELSE_NETWORK：优先使用缓存资源，即使缓存中的资源已过期。或者该资源是本地的。否则，从网络状态加载原始资源。
           LOAD_NO_CACHE：不从缓存加载，仅从网络中获取资源。
           LOAD_CACHE_ONLY：只从缓存中加载原始资源。
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 安全：允许WebView从文件系统加载数据。
        webSettings.setAllowFileAccess(true);
        // 本地储存
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(false);
        // Software layer rendering is requested only from API 11 up, where setLayerType exists.
        if (Build.VERSION.SDK_INT >= 11){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setFocusable(true);
        webView.requestFocus();
        // Geolocation data goes in an app-private directory named database, which getDir creates
        // if it is absent.
        String dir = this.getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        // This later call is the one that takes effect, so DOM storage ends up enabled.
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }

	@Override
	protected void initListeners() {
		toolbar.setLeftClick(new BrowserBackClickListener(this));
		referenceView.setOnClickListener(this);
		backView.setOnClickListener(this);
		forwardView.setOnClickListener(this);
		webView.setOnKeyListener(new BrowserKeyListener(this));
	}

	/**
	 * 更新WebView前进后退图标状态
	 */
	final void updateNavButtons() {
		// The selected state serves as the greyed-out look, so it is the inverse of canGoBack and
		// canGoForward, while clickable follows them directly.
		if (webView.canGoBack()) {
			backView.setSelected(false);
			backView.setClickable(true);
		} else {
			backView.setSelected(true);
			backView.setClickable(false);
		}
		if (webView.canGoForward()) {
			forwardView.setSelected(false);
			forwardView.setClickable(true);
		} else {
			forwardView.setSelected(true);
			forwardView.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		// The switch has no default branch, so clicks from any other view do nothing.
		if(clickEnabled){
		switch (v.getId()) {
		case R.id.imageview_back:
			webView.goBack();
			break;
		case R.id.imageview_forward:
			webView.goForward();
			break;
		case R.id.imageview_reference:
			webView.reload();
			break;
		}
		}
	}

}
