/*
 * Lays out every adapter item as a child in a grid of adapter.getColumns() columns, dropping each
 * item into the column whose bottom is highest on screen, and scrolls the content vertically with
 * drag and fling. resetViews rebuilds all children whenever the adapter is set or reports a
 * change. onMeasure computes one frame per child and the content height; onLayout places the
 * children from those frames and clamps the scroll. updateVisibleViews runs after each layout and
 * each scroll change and keeps loadedViews in step with a band from one screen above to one screen
 * below, loading and recycling through the listener unless paused.
 */
package com.lanbelia.view.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 瀑布流: 条目按adapter的列数排列, 每个条目放进当前最短的一列, 可上下滚动.
 * 离开屏幕附近的条目回收数据, 回到附近时重新加载.
 */
public class LanbeliaWaterView extends ViewGroup {

	/** 置为false时, 下次数据变化后回到顶部 */
	public boolean firstLoad = true;

	/** 条目回收与重新加载数据的回调 */
	public interface OnResetViewDataListener {
		void onRecycleData(View view);

		void onLoadData(View view);
	}

	private WaterAdapter adapter;
	private OnResetViewDataListener onResetViewDataListener;
	/**
	 * Gap in pixels to the left of the first column, between columns, and to the right of the
	 * last.
	 */
	private int horizontalSpace;
	/**
	 * Gap above the first item of each column and below every item.
	 */
	private int spaceVertical;
	/**
	 * Bottom of the tallest column from the last measure, trailing gap included; getMaxScrollY is
	 * derived from it.
	 */
	private int contentHeight;
	/**
	 * One rect per child, by child index, in content coordinates; filled by onMeasure and read by
	 * onLayout.
	 */
	private final List<Rect> frames = new ArrayList<Rect>();
	/**
	 * Children told to load data and not yet told to recycle; recycle removes before it calls
	 * back, so each load is matched by at most one onRecycleData.
	 */
	private final Set<View> loadedViews = new HashSet<View>();
	private boolean paused;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int maxVelocity;
	private float lastY;
	private float downY;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Both change and invalidation rebuild every child from the adapter.
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	public LanbeliaWaterView(Context context) {
		super(context);
		init(context);
	}

	public LanbeliaWaterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		maxVelocity = config.getScaledMaximumFlingVelocity();
	}

	/**
	 * The observer moves from the old adapter to the new one, so only the current adapter can
	 * trigger rebuilds; with null the rebuild removes every child.
	 */
	public void setAdapter(WaterAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		resetViews();
	}

	public void setHorizontalSpace(int space) {
		horizontalSpace = space;
		requestLayout();
	}

	public void setSpaceVertical(int space) {
		spaceVertical = space;
		requestLayout();
	}

	public void setOnResetViewDataListener(OnResetViewDataListener listener) {
		onResetViewDataListener = listener;
	}

	/** 回收所有已加载条目的数据 */
	public void onPause() {
		paused = true;
		// Iterates a copy because recycle removes from loadedViews.
		for (View view : new ArrayList<View>(loadedViews)) {
			recycle(view);
		}
	}

	/** 重新加载屏幕附近条目的数据 */
	public void onResume() {
		paused = false;
		updateVisibleViews();
	}

	/** 条目按位置重建, 原位置的条目交给adapter复用, 数据在布局后重新加载 */
	private void resetViews() {
		// Every loaded child releases its data first, since after the rebuild a view may show a
		// different position.
		for (View view : new ArrayList<View>(loadedViews)) {
			recycle(view);
		}
		// Old children are passed to getView by index as convertView: the item at position i may
		// reuse the view that was at i, and positions past the old count get null.
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
			LayoutParams params = view.getLayoutParams();
			// Index -1 appends, so child index equals adapter position, which frames relies on.
			addViewInLayout(view, -1, params != null ? params : generateDefaultLayoutParams(), true);
		}
		// Setting firstLoad to false asks for a jump to the top on this rebuild; it is reset to
		// true, so later rebuilds keep the scroll position.
		if (!firstLoad) {
			scroller.forceFinished(true);
			scrollTo(0, 0);
			firstLoad = true;
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// At least one column, so the divisions below never divide by zero.
		int columns = adapter == null ? 1 : Math.max(1, adapter.getColumns());
		// Example: width 1080, horizontalSpace 20, 2 columns gives (1080 - 60) / 2 = 510; clamped
		// to 0 when the gaps exceed the width.
		int columnWidth = Math.max(0, (width - horizontalSpace * (columns + 1)) / columns);
		int[] bottoms = new int[columns];
		for (int c = 0; c < columns; c++) {
			bottoms[c] = spaceVertical;
		}
		frames.clear();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			int heightSpec;
			// Example: lp 300x200 with column width 510 gives height 510 * 200 / 300 = 340.
			// Default params (MATCH_PARENT, WRAP_CONTENT) are not positive and fall to the last
			// branch.
			if (lp.width > 0 && lp.height > 0) {
				// 按条目给出的宽高比缩放到列宽
				heightSpec = MeasureSpec.makeMeasureSpec(columnWidth * lp.height / lp.width,
						MeasureSpec.EXACTLY);
			} else if (lp.height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), heightSpec);
			// Only a strictly smaller bottom wins, so ties go to the lowest index; bottoms {400,
			// 380, 380} pick column 1.
			int column = 0;
			for (int c = 1; c < columns; c++) {
				if (bottoms[c] < bottoms[column]) {
					column = c;
				}
			}
			// With the numbers above, column 1 starts at 20 + 1 * (510 + 20) = 550.
			int left = horizontalSpace + column * (columnWidth + horizontalSpace);
			int top = bottoms[column];
			frames.add(new Rect(left, top, left + columnWidth, top + child.getMeasuredHeight()));
			bottoms[column] = top + child.getMeasuredHeight() + spaceVertical;
		}
		contentHeight = 0;
		for (int bottom : bottoms) {
			contentHeight = Math.max(contentHeight, bottom);
		}
		// The view takes the size it is offered, whatever the content height; the content scrolls
		// inside it.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Stops at whichever is shorter, children or frames.
		for (int i = 0; i < getChildCount() && i < frames.size(); i++) {
			Rect frame = frames.get(i);
			getChildAt(i).layout(frame.left, frame.top, frame.right, frame.bottom);
		}
		// When the content shrinks, the scroll is pulled back to the new maximum.
		if (getScrollY() > getMaxScrollY()) {
			scrollTo(0, getMaxScrollY());
		}
		// Child positions are only final after layout, so the near band is checked here.
		updateVisibleViews();
	}

	/**
	 * Zero when the content fits; content 3000 in a view 1920 high gives 1080.
	 */
	private int getMaxScrollY() {
		return Math.max(0, contentHeight - getHeight());
	}

	boolean isScrolledToTop() {
		return getScrollY() <= 0;
	}

	/**
	 * Also true when the content is shorter than the view, since the maximum is then 0.
	 */
	boolean isScrolledToBottom() {
		return getScrollY() >= getMaxScrollY();
	}

	private void recycle(View view) {
		if (loadedViews.remove(view) && onResetViewDataListener != null) {
			onResetViewDataListener.onRecycleData(view);
		}
	}

	/** 屏幕及上下各一屏范围内的条目加载数据, 范围外的回收 */
	private void updateVisibleViews() {
		// While paused or without a listener, nothing is loaded or recycled and loadedViews is
		// left as it is.
		if (paused || onResetViewDataListener == null) {
			return;
		}
		// Example: scrollY 1000, height 800 gives the band 200 to 2600; a child whose top is 2600
		// is outside because the test is strict.
		int top = getScrollY() - getHeight();
		int bottom = getScrollY() + getHeight() * 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			boolean near = child.getBottom() > top && child.getTop() < bottom;
			// add returns false for a child that is already loaded, so onLoadData fires once each
			// time a child enters the band.
			if (near && loadedViews.add(child)) {
				onResetViewDataListener.onLoadData(child);
			} else if (!near) {
				recycle(child);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateVisibleViews();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			// A touch that lands during a fling is intercepted at once and stops the fling, so it
			// does not reach a child as a tap.
			dragging = !scroller.isFinished();
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Past touchSlop from the down point the gesture becomes a drag; lastY resets here so
			// scrolling starts without a jump.
			if (Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
				lastY = event.getY();
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Created lazily and released at the end of each gesture.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			scroller.forceFinished(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// The same slop rule applies when a down reaches this view directly because no child
			// took it.
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// A finger moving up lowers y and raises scrollY: lastY 500, y 460, scrollY 100
				// gives 140, clamped to 0..max.
				int y = getScrollY() + (int) (lastY - event.getY());
				scrollTo(0, Math.max(0, Math.min(getMaxScrollY(), y)));
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// Pixels per second, capped at the system maximum; negated because an upward
				// finger has negative velocity but must increase scrollY.
				velocityTracker.computeCurrentVelocity(1000, maxVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, getMaxScrollY());
				invalidate();
			}
			dragging = false;
			// Released after every up or cancel; the next event obtains a new one.
			velocityTracker.recycle();
			velocityTracker = null;
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		// Each frame of a fling moves the scroll and requests another frame; scrollTo reaches
		// onScrollChanged, so loading follows the fling.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}
}
