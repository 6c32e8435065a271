/*
 * Shows the bundled legal statement HTML from the app's assets in a WebView, with a label showing
 * AppContext.channelID between dashes. The back view closes the screen with a slide-out animation.
 */
package com.dorvatro.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;

/**
 * <p>Title:简介页面</p>
 */
public class IntroduceActivity extends BaseActivity {
    private WebView webView;
    private View buttton_introduce_back;
    private TextView textview_introduse_channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        initView();
        SetLinTener();
    }

    private void SetLinTener() {
        buttton_introduce_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                IntroduceActivity.this.finish();
                // Called right after finish so the closing transition uses these animations
                // instead of the default.
                IntroduceActivity.this.overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
            }
        });
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webview);
        buttton_introduce_back = findViewById(R.id.back);
        webView.loadUrl("file:///android_asset/legal_statement.html");

        textview_introduse_channel = (TextView) findViewById(R.id.textview_introduse_channel);
        // String concatenation wraps the value in dashes, so "xyz" shows as "-xyz-", and a null
        // channelID shows as "-null-".
        textview_introduse_channel.setText("-" + AppContext.channelID + "-");
    }
}
