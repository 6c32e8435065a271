/*
 * Shows a short toast on the activity and falls back to the str_scan_faile string when the message
 * is null or empty, which is how callers passing "" get the default failure text.
 */
package com.dorvatro.zxing.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorvatro.R;

/**
 * Toast显示提示类
 */
class ToastRunnable implements Runnable{
	
	final CaptureActivity activity;
	final String message;

	ToastRunnable(CaptureActivity _activity , String _message) {
		activity = _activity;
		message = _message;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.getString(R.string.str_scan_faile), Toast.LENGTH_SHORT).show();
		}
	}
	
}
