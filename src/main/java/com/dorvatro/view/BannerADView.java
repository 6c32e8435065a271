/*
 * A ViewPager that moves to the next page every 5000 ms while it is attached to a window. After
 * the last page it wraps back to the first, and it pauses while a finger is down. One Handler
 * carries message code 1 as the timer tick. startAutoScroll clears any pending tick before it
 * queues a new one. scrollToNext queues the following tick itself, so the cycle keeps going only
 * while the adapter has more than one page.
 */
package com.dorvatro.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerADView extends ViewPager {
	private AutoScrollHandler handler = new AutoScrollHandler();
	public BannerADView(Context context) {
		this(context, null);
	}
	public BannerADView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A press cancels the pending tick, and lifting or cancelling starts a fresh full 5000 ms
		// wait. Either way, every event still reaches ViewPager afterwards.
		switch (MotionEventCompat.getActionMasked(ev)) {
		case MotionEvent.ACTION_DOWN:
			stopAutoScroll();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			startAutoScroll();
			break;
		}

		return super.onTouchEvent(ev);
	}
	private class AutoScrollHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				scrollToNext();

				break;
			}
		}
	}
	public void startAutoScroll() {
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 5000);
	}
	public void stopAutoScroll() {
		handler.removeMessages(1);
	}
	private void scrollToNext() {
		PagerAdapter adapter = getAdapter();
		// With no adapter, or with fewer than two pages, no next tick is queued, and the cycle
		// stays stopped until startAutoScroll runs again. Example: with 3 pages on index 2,
		// nextItem 3 is at least 3, so it wraps to 0.
		int size = adapter != null ? adapter.getCount() : 0;
		if (adapter != null && size > 1) {
			int nextItem = getCurrentItem() + 1;
			if (nextItem >= size) {
				nextItem = 0;
			}
			setCurrentItem(nextItem,true);
			handler.sendEmptyMessageDelayed(1, 5000);
		}
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoScroll();
	}
}
