/*
 * A static screen that only inflates its layout and wires the toolbar's back button; initViews and
 * initData do nothing. It is launched through start with no extras.
 */
package com.dorvatro.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.view.CngToolbar;

public class NewsIntroduceActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,NewsIntroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar() {
        CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        // The left button is the only control this screen sets up, and its listener is built with
        // this activity.
        toolbar.setLeftClick(new NewsIntroduceCloseListener(this));
    }


}
