/*
 * Finishes the capture activity when the camera error dialog is cancelled, matching what its
 * confirm button does.
 */
package com.dorvatro.zxing.activity;

import android.content.DialogInterface;

/**
 * 对话框取消时关闭页面
 */
class CancelListener implements DialogInterface.OnCancelListener{

	final CaptureActivity activity;

	CancelListener(CaptureActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
