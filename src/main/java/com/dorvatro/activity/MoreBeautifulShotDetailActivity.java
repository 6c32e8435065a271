/*
 * Shows one shot's detail web page and keeps its own back and forward history of visited URLs in
 * urls, with curentPosition pointing at the entry on screen. initData loads the detail URL with a
 * uid query added and makes it entry 0. Each link the page follows goes to addUrls, which moves
 * curentPosition, and may swap the share and destination fields for the matching entry of
 * AppContext.more_beautiful_shots. The arrow and reload buttons read urls at curentPosition, and
 * setOperationButtonStatus sets the arrows' look and clickability. The share and navigation
 * buttons send whatever activity_url, shareContent, shareImg, title and the coordinates hold at
 * the time of the tap.
 */
package com.dorvatro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.CoordinateInfo;
import com.dorvatro.utils.PublicUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreBeautifulShotDetailActivity extends BaseActivity {

	private LinearLayout back_home_activity, linlayout_More_Beautiful_shot_detail_navigation;
	private WebView webView_home_activity;
	private ProgressBar progress_home_activity;
	private String activity_url, shareContent, shareImg, title;
	/**
	 * curlat and curlng are the route's start and lat and lng its destination. Each is 0.0 when
	 * its extra is missing, and lat and lng can later be replaced by a followed link.
	 */
	private double curlat, curlng, lat, lng;
	private Context myContext;
	private Button activity_homeactivity_left, activity_homeactivity_reference,
			activity_homeactivity_right;
	/**
	 * Visit history in first-visit order; it is never cleared or trimmed while the activity lives.
	 */
	private List<String> urls;
	/**
	 * Index into urls of the page on screen. The arrow handlers keep it inside urls, and addUrls
	 * sets it to a found or newly added index.
	 */
	private int curentPosition;
	private TextView textview_More_Beautiful_shot_detail_title;
	private ImageView imageview_More_Beautiful_shot_detail_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homeactivity3);
		myContext = this;
		// Position 0 matches the single entry that initData adds.
		curentPosition = 0;
		// initView must run first: initData loads into webView_home_activity, and setLintener
		// attaches listeners to the views that initView finds.
		initView();
		initData();
		setLintener();
	}

	private void initData() {
		Intent intent = getIntent();
		urls = new ArrayList<String>();
		if (intent != null) {
			activity_url = intent.getStringExtra("detailurl");
			shareContent = intent.getStringExtra("shareContent");
			shareImg = intent.getStringExtra("shareImg");
			title = intent.getStringExtra("title");
			curlat = intent.getDoubleExtra("cur_lat", 0.0);
			curlng = intent.getDoubleExtra("cur_lng", 0.0);
			lat = intent.getDoubleExtra("shot_lat", 0.0);
			lng = intent.getDoubleExtra("shot_lng", 0.0);
			// Without a detail URL nothing loads and urls stays empty, so the arrows and reload
			// load nothing.
			if (!TextUtils.isEmpty(activity_url)) {
				String url = activity_url;
				String userID = spUtil.getUserID();
				if (TextUtils.isEmpty(userID)) {
					userID = "0";
				}
				url = url + "?uid=" + userID;
				webView_home_activity.loadUrl(url);
				// This exact string is entry 0, which addUrls compares followed links against.
				urls.add(url);
			}
		}
	}

	private void setLintener() {
		activity_homeactivity_left.setOnClickListener(clickListener);
		activity_homeactivity_reference.setOnClickListener(clickListener);
		activity_homeactivity_right.setOnClickListener(clickListener);
		imageview_More_Beautiful_shot_detail_share
				.setOnClickListener(clickListener);
		linlayout_More_Beautiful_shot_detail_navigation
				.setOnClickListener(clickListener);
	}

	private void initView() {
		back_home_activity = (LinearLayout) findViewById(R.id.back_home_activity);
		webView_home_activity = (WebView) findViewById(R.id.webView_home_activity);
		progress_home_activity = (ProgressBar) findViewById(R.id.progress_home_activity);
		linlayout_More_Beautiful_shot_detail_navigation = (LinearLayout) findViewById(R.id.linlayout_More_Beautiful_shot_detail_navigation);
		activity_homeactivity_left = (Button) findViewById(R.id.activity_homeactivity_left);
		activity_homeactivity_right = (Button) findViewById(R.id.activity_homeactivity_right);
		activity_homeactivity_reference = (Button) findViewById(R.id.activity_homeactivity_reference);

		WebSettings webSettings = webView_home_activity.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDatabaseEnabled(true);
		// Geolocation permissions for pages are kept in the app-private "database" directory.
		String dir = this.getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);

		webView_home_activity.setFocusable(true);
		webView_home_activity.setScrollBarStyle(0);
		webView_home_activity.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the spinner after any page finishes; only the arrow buttons show it again.
				progress_home_activity.setVisibility(View.GONE);
			}

			// Records the URL and, if it carries an article_id, takes over that shot's details
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url)) {
					addUrls(url);
					if (url.contains("article_id")) {
						// Only the text after the first "?" is read, and only its first two
						// "&"-separated parts. If both parts hold article_id, the second one wins.
						// For example, "x?article_id=12&uid=3" gives areticalid "12".
						String[] first = url.split("[?]");
						if (first != null && first.length > 1) {
							String last = first[1];
							if (!TextUtils.isEmpty(last)) {
								String[] lasts = last.split("&");
								if (lasts != null && lasts.length > 0) {
									String areticalid = "";
									if (lasts[0].contains("article_id")) {
										String[] articalidss = lasts[0]
												.split("=");
										if (articalidss != null
												&& articalidss.length > 1) {
											areticalid = articalidss[1];
										}
									}
									if (lasts.length > 1 && lasts[1].contains("article_id")) {
										String[] articalidss = lasts[1]
												.split("=");
										if (articalidss != null
												&& articalidss.length > 1) {
											areticalid = articalidss[1];
										}
									}
									// Every entry whose article_id matches overwrites the fields,
									// so the last match wins. With no match the previous values
									// stay. A lat or lng that is not a number throws
									// NumberFormatException from Double.parseDouble.
									if (AppContext.more_beautiful_shots != null
											&& AppContext.more_beautiful_shots
													.size() > 0) {
										for (int i = 0; i < AppContext.more_beautiful_shots
												.size(); i++) {
											CoordinateInfo coordinateInfo = AppContext.more_beautiful_shots
													.get(i);
											if (coordinateInfo != null) {
												if (coordinateInfo.article_id
														.equals(areticalid)) {
													activity_url = coordinateInfo.url;
													shareContent = coordinateInfo.shareContent;
													shareImg = coordinateInfo.shareImg;
													title = coordinateInfo.coordinate;
													lat = Double
															.parseDouble(coordinateInfo.lat);
													lng = Double
															.parseDouble(coordinateInfo.lng);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Returning the default lets the WebView load the link itself after the
				// bookkeeping above.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		webView_home_activity.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Confirms each alert at once without showing it, and returning true tells the
				// WebView it was handled, so page scripts carry on.
				result.confirm();
				return true;
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {

				// Asks the user whether the page may use the device location; the answer goes to
				// the WebView through callback.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MoreBeautifulShotDetailActivity.this);
				builder.setTitle("地理位置授权");
				builder.setMessage("允许中国国家地理访问您的当前地理位置信息?");
				DialogInterface.OnClickListener dialogButtonOnClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int clickedButton) {
						if (DialogInterface.BUTTON_POSITIVE == clickedButton) {

							// Grants access and asks the WebView to remember the choice for this
							// origin.
							callback.invoke(origin, true, true);
						} else if (DialogInterface.BUTTON_NEGATIVE == clickedButton) {

							// Denies access without remembering, so the page can ask again.
							callback.invoke(origin, false, false);
						}
					}
				};
				builder.setPositiveButton("允许", dialogButtonOnClickListener);
				builder.setNegativeButton("拒绝", dialogButtonOnClickListener);
				builder.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				Log.i("ShotDetail", "onGeolocationPermissionsShowPrompt");
			}

		});

		back_home_activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreBeautifulShotDetailActivity.this.finish();
				MoreBeautifulShotDetailActivity.this.overridePendingTransition(
						R.anim.infromleft, R.anim.outtoright);
			}
		});
		textview_More_Beautiful_shot_detail_title = (TextView) findViewById(R.id.textview_More_Beautiful_shot_detail_title);
		imageview_More_Beautiful_shot_detail_share = (ImageView) findViewById(R.id.imageview_More_Beautiful_shot_detail_share);
	}

	/**
	 * One listener serves all five views, choosing the action by view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int i = v.getId();
			switch (i) {
			// Example: with three entries at position 2, a tap loads urls[1] and enables both
			// arrows; a second tap loads urls[0] and disables the left arrow.
			case R.id.activity_homeactivity_left:
				if (curentPosition != 0) {
					curentPosition--;
					if (curentPosition < urls.size()) {
						String left_Url = urls.get(curentPosition);
						if (!TextUtils.isEmpty(left_Url)) {
							progress_home_activity.setVisibility(View.VISIBLE);
							webView_home_activity.loadUrl(left_Url);
						}
					}
					if (curentPosition == 0) {
						setOperationButtonStatus(false, true);
					} else if (curentPosition > 0
							&& curentPosition < urls.size()) {
						setOperationButtonStatus(true, true);
					}
				}
				break;
			case R.id.activity_homeactivity_right:
				// Moves forward one entry when there is one. A page is loaded only when the new
				// position is still inside urls.
				if (curentPosition >= urls.size() - 1) {
					// At the last entry the right arrow is disabled, and the left one stays
					// enabled only when there is an earlier entry.
					setOperationButtonStatus(curentPosition > 0, false);
					break;
				}
				// Example: with two entries at position 0, the position becomes 1, urls[1] loads,
				// and since 1 equals size minus one the right arrow is disabled.
				curentPosition++;
				if (curentPosition < urls.size()) {
					String right_Url = urls.get(curentPosition);
					if (!TextUtils.isEmpty(right_Url)) {
						progress_home_activity.setVisibility(View.VISIBLE);
						webView_home_activity.loadUrl(right_Url);
					}
				}
				if (curentPosition == urls.size() - 1) {
					setOperationButtonStatus(true, false);
				} else if (curentPosition > 0
						&& curentPosition < urls.size() - 1) {
					setOperationButtonStatus(true, true);
				}
				break;
			case R.id.activity_homeactivity_reference:
				// This reads urls directly, so it reloads only when curentPosition is inside its
				// range.
				if (curentPosition < urls.size()) {
					String curentUrl = urls.get(curentPosition);
					// Unlike the arrows, a reload leaves the progress bar as it is.
					webView_home_activity.loadUrl(curentUrl);
				}
				break;
			case R.id.imageview_More_Beautiful_shot_detail_share:
				// Sharing needs a saved user id; without one, the login screen opens instead.
				// shareImg is sent under both the weixinShare and shareImgUrl keys.
				if (!TextUtils.isEmpty(spUtil.getUserID())) {
					Intent intent = new Intent();
					intent.setClass(myContext, ShareActivity.class);
					intent.putExtra("targetUrl", activity_url);
					intent.putExtra("weixinShare", shareImg);
					intent.putExtra("shareImgUrl", shareImg);
					intent.putExtra("shareContent", shareContent);
					intent.putExtra("shareTitle", title);
					intent.putExtra("isFromMoreBeautiful", true);
					startActivity(intent);
					MoreBeautifulShotDetailActivity.this.overridePendingTransition(
							R.anim.infromright, R.anim.outtoleft);
				} else {
					Intent intent = new Intent(myContext, LoginActivity.class);
					startActivity(intent);
					MoreBeautifulShotDetailActivity.this.overridePendingTransition(
							R.anim.infromright, R.anim.outtoleft);
				}
				break;
			case R.id.linlayout_More_Beautiful_shot_detail_navigation:
				// If the route app package is installed, a route URI is built with start
				// curlat/curlng, destination lat/lng and the URI-encoded title, and sent only to
				// that package. If it is not, a web route URL carries the same coordinates as
				// "lat,lng" pairs.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				if (PublicUtils.checkPackage("com.autonavi.minimap", MoreBeautifulShotDetailActivity.this)) {
					intent.setData(Uri
							.parse("androidamap://route?sourceApplication=softname&slat="
									+ MoreBeautifulShotDetailActivity.this.curlat
									+ "&slon="
									+ MoreBeautifulShotDetailActivity.this.curlng
									+ "&sname=我的位置&dlat="
									+ MoreBeautifulShotDetailActivity.this.lat
									+ "&dlon="
									+ MoreBeautifulShotDetailActivity.this.lng
									+ "&dname="
									+ Uri.encode(MoreBeautifulShotDetailActivity.this.title)
									+ "&dev=0&m=0&t=2&showType=1"));
					intent.setPackage("com.autonavi.minimap");
				} else {

					intent.setData(Uri
							.parse("http://mo.amap.com/?from="
									+ MoreBeautifulShotDetailActivity.this.curlat
									+ ","
									+ MoreBeautifulShotDetailActivity.this.curlng
									+ "&to="
									+ MoreBeautifulShotDetailActivity.this.lat
									+ ","
									+ MoreBeautifulShotDetailActivity.this.lng
									+ "&type=0&opt=1&dev=1"));
				}
				startActivity(intent);
				MoreBeautifulShotDetailActivity.this.overridePendingTransition(
						R.anim.infromright, R.anim.outtoleft);
				break;
			}
		}
	};

	/**
	 * Each flag picks the clickable or disabled arrow drawable and sets clickability to match, so
	 * a disabled arrow gets no clicks.
	 */
	private void setOperationButtonStatus(boolean left, boolean right) {
		if (left) {
			activity_homeactivity_left.setBackgroundDrawable(getResources()
					.getDrawable(
							R.drawable.acticiity_page_jiantou_left_click));
			activity_homeactivity_left.setClickable(true);
		} else {
			activity_homeactivity_left.setBackgroundDrawable(getResources()
					.getDrawable(
							R.drawable.acticiity_page_jiantou_left_noclick));
			activity_homeactivity_left.setClickable(false);
		}
		if (right) {
			activity_homeactivity_right.setBackgroundDrawable(getResources()
					.getDrawable(
							R.drawable.acticiity_page_jiantou_right_click));
			activity_homeactivity_right.setClickable(true);
		} else {
			activity_homeactivity_right.setBackgroundDrawable(getResources()
					.getDrawable(
							R.drawable.acticiity_page_jiantou_right_noclick));
			activity_homeactivity_right.setClickable(false);
		}
	}

	/**
	 * Moves the position to the followed link's entry. A URL already in the list is not added again;
	 * the position moves to its index and the arrows are updated. A new URL is appended, becomes the
	 * current entry and turns off the right arrow. An empty list is never grown here.
	 */
	private void addUrls(String url) {
		if (urls != null && urls.size() > 0) {
			for (int i = 0; i < urls.size(); i++) {
				String string = urls.get(i);
				// Matching is by exact string, so the same page with a different query becomes a
				// separate entry.
				if (string.equals(url)) {
					curentPosition = i;
					if (curentPosition == urls.size() - 1) {
						setOperationButtonStatus(true, false);
					} else if (curentPosition < urls.size() - 1) {
						setOperationButtonStatus(true, true);
					}
					return;
				}
			}
			// The new URL goes to the end even when curentPosition is earlier, so later entries
			// are kept. Example: [A,B,C] at position 0, following D gives [A,B,C,D] at position 3.
			urls.add(url);
			curentPosition = urls.size() - 1;
			setOperationButtonStatus(true, false);
		}
	}

}
