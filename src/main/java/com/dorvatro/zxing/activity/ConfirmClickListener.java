/*
 * Finishes the capture activity on a dialog button click; the camera error dialog uses it for its
 * positive button.
 */
package com.dorvatro.zxing.activity;

import android.content.DialogInterface;

/**
 * 确定按钮点击事件
 */
class ConfirmClickListener implements DialogInterface.OnClickListener{

	final CaptureActivity activity;

	ConfirmClickListener(CaptureActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
