/*
 * Shows the user's own code image in a square drawee view, loaded from the URI string passed as
 * the "scancode" extra, with a back button on the toolbar. All setup happens in initViews;
 * initData and initToolbar are empty.
 */
package com.dorvatro.activity.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.view.CngToolbar;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 个人二维码查看
 *
 */
public class ScanCodeSelfActivity extends BaseActivity {

    /**
     * The string is stored as an extra and later parsed with Uri.parse, so it must not be null.
     */
    public static void start(Context context,String scancode){
        Intent intent = new Intent(context,ScanCodeSelfActivity.class);
        intent.putExtra("scancode",scancode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancodeself);
    }

    @Override
    protected void initViews() {
        // 二维码
        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.draweeview_bk);
        // A ratio of 1.0 makes the view as tall as it is wide.
        draweeView.setAspectRatio(1.0f);
        // Uri.parse throws on a null string, so launching without the extra fails here.
        draweeView.setImageURI(Uri.parse(getIntent().getStringExtra("scancode")));

		// TOOLBAR
        CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        toolbar.setLeftClick(new ScanCodeBackListener(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar() {
    }


}
