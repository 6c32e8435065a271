/*
 * Toolbar left-button handler that finishes TextSizeSelectActivity without saving or setting a
 * result.
 */
package com.dorvatro.activity.more;

import android.view.View;

class TextSizeBackListener implements View.OnClickListener {
	final TextSizeSelectActivity activity;

	TextSizeBackListener(TextSizeSelectActivity tssa) {
		this.activity = tssa;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
