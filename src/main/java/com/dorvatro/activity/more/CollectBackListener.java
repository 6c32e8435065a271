/*
 * Click handler that finishes the CollectManagerActivity it holds whenever its view is clicked.
 */
package com.dorvatro.activity.more;

import android.view.View;

class CollectBackListener implements View.OnClickListener {

	final CollectManagerActivity activity;

	CollectBackListener(CollectManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
