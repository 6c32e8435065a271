/*
 * Static info screen about dilibi. onCreate sets the layout, then finds the shop title bar and
 * gives it a fixed title with no right-hand view. The title bar's left button closes the screen
 * with a slide-out transition.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zaltavio.R;
import com.zaltavio.view.ShopTitleView;

/**
 * 关于地理币 界面 。
 */
public class DilibiAboutActivity extends Activity {
	
	private ShopTitleView shopTitleView ; 
	private Context myContext ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangabout);
		myContext = this ;
		initView();
		initData();
		setLintener() ;
	}

	private void setLintener() {
		shopTitleView.setLeftClickLintener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish() ;
				// Called right after finish() so that this animation replaces the default exit
				// transition.
				overridePendingTransition(R.anim.shop_infromleft, R.anim.shop_outtoright);
			}
		});
		
	}

	private void initData() {
		
	}

	private void initView() {
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_dilibi_exchangeabout_title) ;
		shopTitleView.setTitleText("关于地理币") ;
		shopTitleView.setRightViewVisible(false);
	}

}
