/*
 * A horizontally paging AdapterView that lays out one full-size child per adapter item, side by
 * side with a padding gap, and moves between them by finger drags. Drags move the content within
 * the range tracked by finalX. Dragging past either end adds half the finger distance as
 * overscroll, which is undone on release and may fire refresh or load-more callbacks. Otherwise a
 * release beyond the touch slop snaps to a page boundary through the Scroller, which computeScroll
 * animates. resetView then tells listeners which children to reload or recycle around the selected
 * page.
 */
package com.lanbelia.view.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 可fling切换的流式布局
 * 
 */
public class FlingView extends AdapterView<Adapter>
{

	/**
	 * Holds the snap animation. It is started only on ACTION_UP and stepped by computeScroll.
	 */
	private Scroller mScroller;
	private Context mContext;
	private int mTouchSlop;

	/**
	 * Logical scroll offset without overscroll, kept within 0..getMaxWidth()-getWidth() during
	 * drags. At snap start it is set to the Scroller's target, so later drags clamp from the page
	 * being snapped to.
	 */
	int finalX = 0;
	/**
	 * Pixels dragged past the last page. While it is nonzero, leftward finger moves are ignored,
	 * so it is only cleared on ACTION_UP.
	 */
	int right_excess_move = 0;
	int left_excess_move = 0;
	/**
	 * Shared by onInterceptTouchEvent and onTouchEvent; SCROLLING means this view takes the
	 * gesture from its children.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	// 过渡滚动的最大值（下拉刷新的预留高）
	private final int MAX_TOP_SIZE = 100;
	// 过渡滚动的最大低值（上拉刷新预留高）
	private final int MAX_BOTTOM_SIZE = 100;
	// view之间的间隔
	private int padding = 20;

	public FlingView(Context context)
	{
		super(context);
		init(context);
	}

	public FlingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public FlingView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private LoadMoreLintener loadMoreLintener;

	public LoadMoreLintener getLoadMoreLintener()
	{
		return loadMoreLintener;
	}

	public void setLoadMoreLintener(LoadMoreLintener loadMoreLintener)
	{
		this.loadMoreLintener = loadMoreLintener;
	}

	private void init(Context context)
	{

		mContext = context;
		mScroller = new Scroller(mContext);
		// 获得可以认为是滚动的距离
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter()
	{
		return mAdapter;
	}

	private Adapter mAdapter;
	private AdapterDataSetObserver mDataSetObserver;
	private int currentPosition;
	private boolean firstLoad;

	/**
	 * Detaches the observer from the old adapter before swapping. A null or empty adapter just
	 * clears the children.
	 */
	@Override
	public void setAdapter(Adapter adapter)
	{
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		mAdapter = adapter;
		if (mAdapter != null)
		{
			mDataSetObserver = new AdapterDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		if (mAdapter != null && mAdapter.getCount() != 0)
		{
			// 重新添加所有子view
			resetFocus();
		}
		else
		{
			removeAllViewsInLayout();
		}
	}

	/**
	 * Any data change rebuilds every child from scratch; invalidation is ignored.
	 */
	class AdapterDataSetObserver extends DataSetObserver
	{
		@Override
		public void onChanged()
		{
			resetFocus();
		}

		@Override
		public void onInvalidated()
		{
		}
	}

	/**
	 * Each child is created with a null convertView, so no view is reused. Requires a non-null
	 * mAdapter.
	 */
	private void resetFocus()
	{
		removeAllViewsInLayout();
		for (int i = 0; i < mAdapter.getCount(); i++)
		{
			makeAndAddView(i, true, null);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	/**
	 * Posted so getWidth() is valid after layout. Example: width 1080, padding 20, position 2
	 * scrolls to 2200, and finalX is set to match so drags clamp from that page.
	 */
	@Override
	public void setSelection(final int position)
	{
		requestLayout();
		post(new Runnable()
		{
			@Override
			public void run()
			{
				scrollTo(position * getWidth() + padding * position, 0);
				finalX = position * getWidth() + padding * position;
				resetView(position);
			}
		});
	}

	/**
	 * Reused views are attached without a new layout request, while new views go through
	 * addViewInLayout. Views without params get full width.
	 */
	private View setupChild(View child, boolean addToEnd, boolean recycle)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
			p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		if (recycle)
			attachViewToParent(child, addToEnd ? -1 : 0, p);
		else
			addViewInLayout(child, addToEnd ? -1 : 0, p, true);
		return child;
	}

	private View makeAndAddView(int position, boolean addToEnd, View convertView)
	{
		View view = mAdapter.getView(position, convertView, this);
		return setupChild(view, addToEnd, convertView != null);
	}

	/**
	 * 子view的布局
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Child i spans (width+padding)*i to that plus width; the i==0 branch gives the same 0.
		// With width 1080 and padding 20, child 1 sits at 1100..2180.
		int counts = getChildCount();
		for (int i = 0; i < counts; i++)
		{
			View child = getChildAt(i);
			if (i == 0)
			{
				child.layout(getWidth() * i, 0, getWidth() * i + getWidth(), getHeight());
			}
			else
			{
				child.layout((getWidth() + padding) * i, 0, (getWidth() + padding) * i + getWidth(), getHeight());
			}
		}
	}

	@Override
	public void computeScroll()
	{
		if (mScroller.computeScrollOffset())
		{
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/**
	 * 事件拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		final float x = ev.getX();
		final int action = ev.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
		{
			mLastMotionX = x;
			mLastDownX = x;
			// A touch-down during a running snap counts as scrolling, so the gesture is
			// intercepted at once.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		}
		case MotionEvent.ACTION_UP:
		{
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			final int xDis = (int) Math.abs(x - mLastMotionX);
			final boolean xMoved = xDis > mTouchSlop;
			if (xMoved)
				mTouchState = TOUCH_STATE_SCROLLING;
			break;
		}
		default:
			break;
		}
		// Intercepts only after horizontal travel exceeds the touch slop or while a snap is
		// running.
		boolean isIntercept = mTouchState != TOUCH_STATE_SCROLLING ? false : true;
		return isIntercept;
	}

	private float mLastMotionX;
	private float mLastDownX = 0;
	private float mLastUpX = 0;

	/**
	 * 获得最大的宽度
	 */
	private int getMaxWidth()
	{
		// Total content width. Example: 3 items, width 1080, padding 20 give 3*1100-20=3280, so
		// finalX tops out at 2200.
		return mAdapter == null ? 0 : (getWidth() + padding) * mAdapter.getCount() - padding;
	}

	/**
	 * 触摸移动事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		final float x = ev.getX();
		final int action = ev.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
		{
			if (ev.getPointerCount() == 1)
			{
				// Stop a running snap where it stands and take that offset as the new base for
				// clamping.
				if (!mScroller.isFinished())
				{
					mScroller.forceFinished(true);
					finalX = getScrollX();
				}
				mLastMotionX = x;
				mLastDownX = x;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		{
			// 只处理单点触摸
			if (ev.getPointerCount() == 1)
			{
				mLastUpX = x;
				// Overscroll is reverted instantly, not animated. Bottom refresh needs more than
				// MAX_BOTTOM_SIZE, but loadMore fires on any right overscroll. Returning here
				// skips the page snap.
				if (right_excess_move > 0)
				{
					scrollBy(-right_excess_move, 0);
					invalidate();
					if (right_excess_move > MAX_BOTTOM_SIZE && onRefreshListener != null)
					{
						onRefreshListener.onBottomRefresh();
					}
					right_excess_move = 0;
					mTouchState = TOUCH_STATE_REST;
					if (loadMoreLintener != null)
					{
						loadMoreLintener.loadMore();
					}
					return true;
				}
				else if (left_excess_move > 0)
				{
					scrollBy(left_excess_move, 0);
					invalidate();
					if (left_excess_move > MAX_TOP_SIZE && onRefreshListener != null)
					{
						onRefreshListener.onTopRefresh();
					}
					left_excess_move = 0;
					mTouchState = TOUCH_STATE_REST;
					return true;
				}
				// Positive when the finger ended to the right of where it went down.
				final int xDis = (int) (mLastUpX - mLastDownX);
				final boolean xMoved = Math.abs(xDis) > mTouchSlop;
				if (xMoved)
				{
					int scrollX = getScrollX();
					// Offset into the current page slot. Example: scrollX 1500 with slot 1100
					// gives endX 400. A rightward swipe scrolls back 400 to page 1; a leftward one
					// scrolls 1080-400+20=700 to 2200, page (1500-400+1100)/1100=2.
					int endX = scrollX % (getWidth() + padding);
					// No new snap starts while one is still animating.
					if (endX != 0 && mScroller.isFinished())
					{
						if (xDis > 0)
						{ // 手指往右
							mScroller.startScroll(scrollX, 0, -endX, 0);
							finalX = mScroller.getFinalX();
							invalidate();
							resetView((scrollX - endX) / (getWidth() + padding));
						}
						else
						{ // 手指往左
							mScroller.startScroll(scrollX, 0, getWidth() - endX + padding, 0);
							finalX = mScroller.getFinalX();
							invalidate();
							resetView((scrollX - endX + getWidth() + padding) / (getWidth() + padding));
						}
					}
					else if (endX == 0)
					{
						// Exactly on a boundary, this reduces to scrollX divided by the slot
						// width.
						resetView((scrollX - endX + getWidth() + padding) / (getWidth() + padding) - 1);
					}
				}
				mLastUpX = 0;
				mLastDownX = 0;
				mTouchState = TOUCH_STATE_REST;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			if (ev.getPointerCount() == 1)
			{
				// Positive when the finger moves left, which scrolls content toward higher
				// offsets.
				int deltaX = (int) (mLastMotionX - x);

				mLastMotionX = x;
				if (deltaX < 0)
				{
					if (right_excess_move == 0)
					{
						// Clamped so finalX never drops below 0. Example: finalX 30, deltaX -50
						// moves only -30.
						if (finalX > 0)
						{
							final int move_this = Math.max(-finalX, deltaX);
							finalX += move_this;
							scrollBy(move_this, 0);
						}
						else if (finalX == 0)
						{
							// At the left edge, half the drag becomes overscroll; integer division
							// makes a one-pixel move add nothing.
							left_excess_move -= deltaX / 2;
							scrollBy(deltaX / 2, 0);
						}
					}
				}
				else if (deltaX > 0)
				{
					if (left_excess_move == 0)
					{
						int width = getWidth();
						// Room left before the last page reaches the right edge; moves are clamped
						// to it.
						if (getMaxWidth() - finalX - width > 0)
						{
							final int move_this = Math.min(getMaxWidth() - finalX - width, deltaX);
							finalX += move_this;
							scrollBy(move_this, 0);
						}
						else if (getMaxWidth() - finalX - width == 0)
						{
							right_excess_move += deltaX / 2;
							scrollBy(deltaX / 2, 0);
						}
					}
				}
			}
			break;
		}
		}
		return true;
	}

	public interface OnViewReSetListener
	{

		public void reLoadDefault(View targetView, int position);

		public void reLoad(View targetView, int position);

		public void recycle(View targetView, int position);
	}

	/**
	 * Child indexes match adapter positions because resetFocus adds children in order. The current
	 * page gets reLoad, its two neighbours reLoadDefault, and every other child recycle.
	 * Out-of-range indexes are skipped, so position may be 0 or the last page.
	 */
	public void resetView(int position)
	{
		if (mPageSelectListener != null)
		{
			mPageSelectListener.onSelect(position);
		}
		currentPosition = position;
		int nextPosition = position + 1;
		int prePosition = position - 1;
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			if (i != position && i != nextPosition && i != prePosition)
			{
				View view = getChildAt(i);
				if (onViewReSetListener != null)
					onViewReSetListener.recycle(view, i);
			}
		}
		if (position >= 0 && position < count)
		{
			View view = getChildAt(position);
			if (onViewReSetListener != null)
				onViewReSetListener.reLoad(view, position);
		}
		if (nextPosition >= 0 && nextPosition < count)
		{
			View view = getChildAt(nextPosition);
			if (onViewReSetListener != null)
				onViewReSetListener.reLoadDefault(view, nextPosition);
		}
		if (prePosition >= 0 && prePosition < count)
		{
			View view = getChildAt(prePosition);
			if (onViewReSetListener != null)
				onViewReSetListener.reLoadDefault(view, prePosition);
		}
	}

	private boolean paused;

	/**
	 * Sets the flag that the delayed runnable checks, so onResume within the delay cancels the
	 * recycle.
	 */
	public void onPause()
	{
		paused = true;
		// Recycles all children one second later, unless the view is shown again before then.
		postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (!paused)
					return;
				int count = getChildCount();
				if (count > 0)
				{
					for (int i = 0; i < count; i++)
					{
						View view = getChildAt(i);
						if (onViewReSetListener != null)
							onViewReSetListener.recycle(view, i);
					}
				}
				System.gc();
			}
		}, 1000);
	}

	/**
	 * Clears the pause flag so a pending recycle does nothing, then reloads the last selected page
	 * and its neighbours.
	 */
	public void onResume()
	{
		paused = false;
		resetView(currentPosition);
	}

	private OnViewReSetListener onViewReSetListener;

	public void setOnViewReSetListener(OnViewReSetListener l)
	{
		this.onViewReSetListener = l;
	}

	public OnRefreshListener onRefreshListener;

	public void setOnRefreshListener(OnRefreshListener l)
	{
		this.onRefreshListener = l;
	}

	/**
	 * Top refresh fires from left overscroll beyond MAX_TOP_SIZE, bottom refresh from right
	 * overscroll beyond MAX_BOTTOM_SIZE.
	 */
	public interface OnRefreshListener
	{
		public void onTopRefresh();

		public void onBottomRefresh();
	}

	public interface LoadMoreLintener
	{
		public void loadMore();
	}

	private OnPageSelectedListenner mPageSelectListener;

	public void setOnpageSelectedListener(OnPageSelectedListenner l)
	{
		this.mPageSelectListener = l;
	}

	/**
	 * Receives the page index each time resetView runs, including from setSelection and onResume.
	 */
	public interface OnPageSelectedListenner
	{
		public void onSelect(int position);
	}

}
