/*
 * UI-thread task that dismisses the UseInfoEditActivity loading dialog unless the activity is
 * finishing.
 */
package com.dorvatro.activity.more;

class UseInfoDismissRunnable implements Runnable {
	final UseInfoEditActivity activity;
	UseInfoDismissRunnable(UseInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingDialog != null && !activity.isFinishing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
