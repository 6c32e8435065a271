/*
 * UI-thread task that shows the UseInfoEditActivity loading dialog unless the activity is already
 * finishing.
 */
package com.dorvatro.activity.more;

class ShowProgressRunnable implements Runnable {
	final UseInfoEditActivity activity;
	ShowProgressRunnable(UseInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingDialog != null && !activity.isFinishing()) {
			activity.loadingDialog.show();
		}
	}
}
