/*
 * Click handler that finishes the AboutActivity it was given whenever the bound view is clicked.
 */
package com.dorvatro.activity.more;

import android.view.View;

class AboutBackListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutBackListener(AboutActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
