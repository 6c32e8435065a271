/*
 * Finishes the capture activity when the toolbar's left button is clicked, with its finish
 * transition.
 */
package com.dorvatro.zxing.activity;

import android.view.View;

/**
 * 左边返回键事件处理类
 */
class BackClickListener implements View.OnClickListener{

	final CaptureActivity activity;

	BackClickListener(CaptureActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
