/*
 * Shows the activity's loading dialog only when it exists and is not already showing, so repeat
 * calls do nothing.
 */
package com.dorvatro.zxing.activity;

/**
 * 显示Dialog
 */
class ShowDialogRunnable implements Runnable{

	final CaptureActivity activity;

	ShowDialogRunnable(CaptureActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void run() {
		if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}
	}
}
