/*
 * Closes the activity after five minutes without a call to onActivity. A single finish task is
 * kept on the main thread's queue and rescheduled on each activity; pausing or shutting down
 * removes it.
 */
package com.dorvatro.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面5分钟无操作时自动关闭，以免相机一直开着耗电
 */
public final class InactivityTimer {

	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	/**
	 * Bound to the main Looper, so the activity finishes on the UI thread whichever thread calls
	 * these methods.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;

	public InactivityTimer(Activity activity) {
		finishTask = new FinishRunnable(activity);
	}

	public void onActivity() {
		// Removing before posting keeps at most one pending task, restarting the five-minute
		// count.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void onResume() {
		onActivity();
	}

	public void onPause() {
		// While paused no finish is pending; onResume restarts the full delay.
		handler.removeCallbacks(finishTask);
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
