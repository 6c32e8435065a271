/*
 * Toolbar left-button handler that finishes the SystemSettingActivity it was given.
 */
package com.dorvatro.activity.more;

import android.view.View;

class SystemSettingBackListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	SystemSettingBackListener(SystemSettingActivity csa) {
		this.activity = csa;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
