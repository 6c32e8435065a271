/*
 * Bound to one LoadingView; each frame's value is written into its phase field before invalidate
 * schedules the redraw.
 */
package com.dorvatro.view;

import android.animation.ValueAnimator;

/**
 * 加载动画每帧更新 LoadingView 的相位并重绘。
 */
class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final LoadingView view;

	LoadingUpdateListener(LoadingView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs a float animator such as ValueAnimator.ofFloat; other value types throw
		// ClassCastException.
		view.phase = (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
