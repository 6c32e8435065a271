/*
 * Shows a share panel for a piece of content and forwards the user's platform choice to a
 * ShareHandler. start checks the content and target URL, then launches the screen with them and an
 * optional image URL as extras. onCreate finds the views, creates and initialises the handler,
 * reads the extras and wires the five platform buttons. The handler reports back through the
 * ShareHost methods, which swap the platform row for a loading row, show messages or close the
 * screen.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvatro.R;
import com.dorvatro.content.ShareHandler;
import com.dorvatro.content.ShareHandlerImpl;
import com.dorvatro.contract.ShareHost;
import com.umeng.analytics.MobclickAgent;

public class ShareActivity extends Activity implements View.OnClickListener, ShareHost {

	private LinearLayout platformLayout;
	private LinearLayout loadingLayout;

	private String shareTitle = "示例杂志";
	private String shareContent = "";
	private String targetUrl = "";
	private String shareImgUrl = "";
	private String shareChannel;
	private ShareHandler shareHelper;

	/**
	 * Refuses to open when the content or target URL is null or empty and shows a toast instead;
	 * the image URL may be empty.
	 */
	public static void start(Context context, String shareContent, String targetUrl, String shareImgUrl) {
		if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(targetUrl)) {
			Toast.makeText(context, context.getResources().getString(R.string.str_share_prompt), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(context, ShareActivity.class);
			intent.putExtra("shareContent", shareContent);
			intent.putExtra("targetUrl", targetUrl);
			intent.putExtra("shareImgUrl", shareImgUrl);
			// After starting the screen, the context is cast to Activity to turn off the opening
			// transition, so callers must pass an Activity.
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the Umeng analytics agent sees when this screen is in the
		// foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the share handler so replies to activities it started reach it;
		// shareHelper is set in onCreate before any result can arrive.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	protected void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
		platformLayout = (LinearLayout) findViewById(R.id.liearlayout_platform);
	}

	protected void initData() {
		// The handler is created and initialised before the extras are read. shareTitle keeps its
		// fixed default, while the other three fields are replaced by the extras.
		shareHelper = new ShareHandlerImpl(this);
		shareHelper.init();
		Intent intent = getIntent();
		shareContent = intent.getStringExtra("shareContent");
		targetUrl = intent.getStringExtra("targetUrl");
		shareImgUrl = intent.getStringExtra("shareImgUrl");
	}

	protected void initListeners() {
		findViewById(R.id.image_share_qq).setOnClickListener(this);
		findViewById(R.id.image_share_qzone).setOnClickListener(this);
		findViewById(R.id.image_share_weibo).setOnClickListener(this);
		findViewById(R.id.image_share_weixin).setOnClickListener(this);
		findViewById(R.id.image_share_friends).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each platform button records a channel code and calls the matching handler method with
		// the same content, title, image URL and target URL; other ids are ignored.
		switch (v.getId()) {
		case R.id.image_share_qq:
			shareChannel = "qq";
			shareHelper.shareToQQ(shareContent, shareTitle, shareImgUrl, targetUrl);
			break;
		case R.id.image_share_qzone:
			shareChannel = "qzone";
			shareHelper.shareToQZone(shareContent, shareTitle, shareImgUrl, targetUrl);
			break;
		case R.id.image_share_weibo:
			shareChannel = "wb";
			shareHelper.shareToSina(shareContent, shareTitle, shareImgUrl, targetUrl);
			break;
		case R.id.image_share_weixin:
			shareChannel = "wx";
			shareHelper.shareToWeixin(shareContent, shareTitle, shareImgUrl, targetUrl);
			break;
		case R.id.image_share_friends:
			shareChannel = "wx_f";
			shareHelper.shareToWeixinCircle(shareContent, shareTitle, shareImgUrl, targetUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	public Activity getActivity() {
		return this;
	}

	@Override
	public void showMessage(String message) {
		// Posted to the UI thread so the handler may report messages from any thread.
		runOnUiThread(new ShareRunnable(this, message));
	}

	@Override
	public void showLoading() {
		// showLoading and hideLoading change views directly and so must be called on the UI
		// thread; each leaves exactly one of the two layouts visible.
		platformLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		platformLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void close() {
		ShareActivity.this.finish();
	}

}
