/*
 * Schedules activity.finish on one background thread five minutes after the last onActivity call.
 * Each call cancels the pending task and starts the count again, and shutdown cancels the task and
 * stops the executor.
 */
package com.lanbelia.scantwodimensioncode.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 扫描界面长时间无操作（5 分钟）后关闭，以免一直占用摄像头。
 */
public final class InactivityTimer {

	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor();
	private final Activity activity;
	private ScheduledFuture<?> inactivityFuture;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public void onActivity() {
		cancel();
		// After shutdown the executor would reject new tasks, so none is scheduled.
		if (!inactivityTimer.isShutdown()) {
			inactivityFuture = inactivityTimer.schedule(new Runnable() {
				public void run() {
					// finish runs on the executor thread, not on the UI thread.
					activity.finish();
				}
			}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	private void cancel() {
		if (inactivityFuture != null) {
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}

	public void shutdown() {
		cancel();
		inactivityTimer.shutdown();
	}
}
