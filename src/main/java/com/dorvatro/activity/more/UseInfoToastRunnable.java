/*
 * Runnable posted by showToast that shows the given message as a short toast, using the activity's
 * view context.
 */
package com.dorvatro.activity.more;

import android.widget.Toast;

class UseInfoToastRunnable implements Runnable {
	final UseInfoEditActivity activity;
	final String message;

	UseInfoToastRunnable(UseInfoEditActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getViewContext(), message, Toast.LENGTH_SHORT)
				.show();
	}
}
