/*
 * Shows a bundled HTML page from the app's assets in a WebView, under a toolbar whose back button
 * has its own listener and whose right text shows AppContext.ORIGINAL. initData depends on
 * initViews having bound the WebView first.
 */
package com.dorvatro.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.view.CngToolbar;

/**
 * 关于
 *
 */
public class AboutActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,AboutActivity.class);
        context.startActivity(intent);
    }

    // 控件
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        // The page comes from the APK's assets folder, so showing it needs no network.
        webView.loadUrl("file:///android_asset/legal_statement.html");

    }

    @Override
    protected void initToolbar() {
        CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        toolbar.setLeftClick(new AboutBackListener(this));
        // The value is wrapped in dashes, so a value of "X" displays as "-X-".
        toolbar.setRightText("-"+AppContext.ORIGINAL+"-");
    }

}
