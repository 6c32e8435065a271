/*
 * Static help screen: it sets the title text, hides the title's right view, passes the description
 * TextView through ShopUtils.blodChineseText, and closes with a slide animation when the title's
 * left button is tapped.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltavio.R;
import com.zaltavio.utils.ShopUtils;
import com.zaltavio.view.ShopTitleView;

public class DilibiHelpActivity extends Activity {
	private Context myContext;
	private ShopTitleView shopTitleView;
	private TextView textview_exchangehelp_desc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchanghelp);
		myContext = this;
		initView();
		initData();
		setLintener();
	}

	private void setLintener() {
		shopTitleView.setLeftClickLintener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so the closing screen slides in from the left and out
				// to the right instead of using the default transition.
				overridePendingTransition(R.anim.shop_infromleft, R.anim.shop_outtoright);
			}
		});
	}

	private void initData() {
		
	}

	private void initView() {
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_dilibi_exchangehelp_title);
		shopTitleView.setTitleText("如何获得地理币");
		shopTitleView.setRightViewVisible(false);
		textview_exchangehelp_desc = (TextView) findViewById(R.id.textview_exchangehelp_desc);
		ShopUtils.blodChineseText(textview_exchangehelp_desc);
	}

}
