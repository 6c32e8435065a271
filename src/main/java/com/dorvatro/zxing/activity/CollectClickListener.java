/*
 * On the toolbar's right button, opens CollectManagerActivity with argument 2 and closes the
 * scanner without its finish transition.
 */
package com.dorvatro.zxing.activity;

import android.view.View;

import com.dorvatro.activity.more.CollectManagerActivity;

/**
 * 收藏事件处理类
 */
class CollectClickListener implements View.OnClickListener{

	final CaptureActivity activity;

	CollectClickListener(CaptureActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		CollectManagerActivity.start(activity ,2);
		activity.closeActivity(false);
	}

}
