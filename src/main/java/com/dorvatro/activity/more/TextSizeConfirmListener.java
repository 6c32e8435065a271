/*
 * Toolbar right-button handler that stores the chosen index, returns result 1 so the settings
 * screen refreshes its label, and closes.
 */
package com.dorvatro.activity.more;

import android.view.View;

class TextSizeConfirmListener implements View.OnClickListener {
	final TextSizeSelectActivity activity;

	TextSizeConfirmListener(TextSizeSelectActivity tssa) {
		this.activity = tssa;
	}

	@Override
	public void onClick(View v) {
		activity.prefs.setArticleTextSize(activity.textSizeIndex);
		activity.setResult(1);
		activity.finish();
	}
}
