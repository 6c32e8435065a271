/*
 * Click handler that finishes the FeedBackActivity it holds whenever its view is clicked.
 */
package com.dorvatro.activity.more;

import android.view.View;

// 返回上一activity
class FeedBackBackListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackBackListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
