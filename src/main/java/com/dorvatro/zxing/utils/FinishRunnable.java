/*
 * Runnable that finishes the given activity when posted.
 */
package com.dorvatro.zxing.utils;

import android.app.Activity;

/**
 * 关闭扫描界面
 */
final class FinishRunnable implements Runnable {

	final Activity activity;

	FinishRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
