/*
 * Dismisses the activity's loading dialog only when it exists and is showing, so extra calls have
 * no effect.
 */
package com.dorvatro.zxing.activity;

/**
 * 隐藏Dialog
 */
class DismissDialogRunnable implements Runnable{
	
	final CaptureActivity activity;

	DismissDialogRunnable(CaptureActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void run() {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
	
}
