/*
 * Shows an activity web page, passed as the "activity_url" extra, in a WebView with back, forward
 * and refresh buttons. urls keeps each distinct visited URL in order of first visit, and
 * curentPosition marks the entry on screen. Links followed inside the page reach addUrls through
 * shouldOverrideUrlLoading. The arrow buttons move curentPosition and load that entry, and
 * setOperationButtonStatus keeps each arrow's drawable and clickability in step with the position.
 * initView must run before initData, because initData loads the first URL into the WebView.
 */
package com.dorvatro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动网页浏览页面，支持前后翻页和刷新
 */
public class HomeactivityActivity extends BaseActivity {
    // 返回
    private LinearLayout back_home_activity;
    /**
     * Shown before arrow-driven loads and hidden again by onPageFinished.
     */
    private ProgressBar progress_home_activity;
    private WebView webView_home_activity;
    private Context myContext;
    private Button activity_homeactivity_left;
    private Button activity_homeactivity_right;
    private Button activity_homeactivity_reference;
    /**
     * Holds no duplicates: a URL already in the list moves curentPosition to its entry instead of
     * being appended.
     */
    private List<String> urls;
    /**
     * Index into urls of the page on screen.
     */
    private int curentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeactivity2);
        myContext = this;
        initView();
        initData();
        setLintener();

    }

    /**
     * Only an http or https extra is loaded and recorded. Otherwise urls stays empty, and since
     * addUrls only works on a non-empty list, no later link is recorded either.
     */
    private void initData() {
        Intent intent = getIntent();
        urls = new ArrayList<String>();
        if (intent != null) {
            String activity_url = intent.getStringExtra("activity_url");
            if (isWebUrl(activity_url)) {
                webView_home_activity.loadUrl(activity_url);
                urls.add(activity_url);
            }
        }
    }

    private boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void setLintener() {
        activity_homeactivity_left.setOnClickListener(clickListener);
        activity_homeactivity_reference.setOnClickListener(clickListener);
        activity_homeactivity_right.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.activity_homeactivity_left:
                    // Already at the first entry, so there is nothing to go back to.
                    if (curentPosition == 0) return;
                    curentPosition--;
                    if (curentPosition < urls.size()) {
                        String left_Url = urls.get(curentPosition);
                        if (!TextUtils.isEmpty(left_Url)) {
                            progress_home_activity.setVisibility(View.VISIBLE);
                            webView_home_activity.loadUrl(left_Url);
                        }
                    }
                    // For example, with three entries and position 1: moving back to 0 loads the
                    // first URL, disables left and enables right.
                    if (curentPosition == 0) {
                        setOperationButtonStatus(false, true);
                    } else if (curentPosition > 0 && curentPosition < urls.size()) {
                        setOperationButtonStatus(true, true);
                    }
                    break;
                // Reloads the current entry without showing the progress bar; does nothing while
                // the list is empty.
                case R.id.activity_homeactivity_reference:
                    if (curentPosition < urls.size()) {
                        String curentUrl = urls.get(curentPosition);
                        webView_home_activity.loadUrl(curentUrl);
                    }
                    break;
                case R.id.activity_homeactivity_right:
                    // At or past the last entry, only the button states are refreshed. With an
                    // empty list, size() - 1 is -1, so position 0 lands here and both arrows are
                    // disabled.
                    if (curentPosition >= urls.size() - 1) {
                        setOperationButtonStatus(curentPosition > 0, false);
                        break;
                    }
                    curentPosition++;
                    if (curentPosition < urls.size()) {
                        String right_Url = urls.get(curentPosition);
                        if (!TextUtils.isEmpty(right_Url)) {
                            progress_home_activity.setVisibility(View.VISIBLE);
                            webView_home_activity.loadUrl(right_Url);
                        }
                    }
                    // Reaching the last entry disables the right button.
                    if (curentPosition == urls.size() - 1) {
                        setOperationButtonStatus(true, false);
                    } else if (curentPosition > 0 && curentPosition < urls.size() - 1) {
                        setOperationButtonStatus(true, true);
                    }
                    break;
            }
        }
    };

    private void initView() {
        // 返回
        back_home_activity = (LinearLayout) findViewById(R.id.back_home_activity);
        webView_home_activity = (WebView) findViewById(R.id.webView_home_activity);
        progress_home_activity = (ProgressBar) findViewById(R.id.progress_home_activity);
        activity_homeactivity_left = (Button) findViewById(R.id.activity_homeactivity_left);
        activity_homeactivity_right = (Button) findViewById(R.id.activity_homeactivity_right);
        activity_homeactivity_reference = (Button) findViewById(R.id.activity_homeactivity_reference);

        // JavaScript is on, zoom is off, and the cache is skipped, so every load goes to the
        // network. File access is off, and the page is fitted to the screen width.
        WebSettings webSettings = webView_home_activity.getSettings();
        // 可支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView_home_activity.setFocusable(true);
        webView_home_activity.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Hides the progress bar when any page finishes. Records each link the page navigates to,
        // and returns the default answer so the WebView loads it in place.
        webView_home_activity.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress_home_activity.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    addUrls(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        back_home_activity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置左右两个按钮的状态
     *
     * @param leftOperation
     * @param rightOperation
     */
    private void setOperationButtonStatus(boolean leftOperation, boolean rightOperation) {
        if (leftOperation) {
            activity_homeactivity_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.acticiity_page_jiantou_left_click));
            activity_homeactivity_left.setClickable(true);
        } else {
            activity_homeactivity_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.acticiity_page_jiantou_left_noclick));
            activity_homeactivity_left.setClickable(false);
        }

        if (rightOperation) {
            activity_homeactivity_right.setBackgroundDrawable(getResources().getDrawable(R.drawable.acticiity_page_jiantou_right_click));
            activity_homeactivity_right.setClickable(true);
        } else {
            activity_homeactivity_right.setBackgroundDrawable(getResources().getDrawable(R.drawable.acticiity_page_jiantou_right_noclick));
            activity_homeactivity_right.setClickable(false);
        }
    }

    /**
     * 添加Url地址
     *
     * @param url
     */
    private void addUrls(String url) {
        // A linear scan finds an existing entry, jumps curentPosition to it and enables left.
        // Right is disabled only if that entry is the last one. A new URL is appended at the end,
        // even after going back. For example, with [A, B, C] at position 0, following D gives [A,
        // B, C, D] at position 3 with right disabled.
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String existingUrl = urls.get(i);
                if (existingUrl.equals(url)) {
                    curentPosition = i;
                    if (curentPosition == urls.size() - 1) {
                        setOperationButtonStatus(true, false);
                    } else if (curentPosition < urls.size() - 1) {
                        setOperationButtonStatus(true, true);
                    }
                    return;
                }
            }
            urls.add(url);
            curentPosition = urls.size() - 1;
            setOperationButtonStatus(true, false);
        }
    }
}
