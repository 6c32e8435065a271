/*
 * A LinearLayout that stacks a header label, the content view from createRefreshableView and a
 * footer label, with negative padding hiding both labels. onInterceptTouchEvent takes over a
 * vertical move once it passes the touch slop while the subclass reports the content at its top
 * (pull down) or bottom (pull up). onTouchEvent then scrolls by half the finger travel and moves
 * through the pull, release and refreshing states. Releasing past the label height with a listener
 * set fires the matching callback and keeps the label shown until onRefreshComplete.
 */
package com.lanbelia.view.pullrefrehview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.R;

/**
 * 下拉刷新, 上拉加载更多: 头部与尾部提示隐藏在内容上下, 拉动时露出, 松开后进入刷新状态
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Divides the finger travel, so a 100 px drag scrolls 50 px.
	 */
	private static final float FRICTION = 2.0f;
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	/** 刷新回调: 下拉刷新与上拉加载更多 */
	public static interface OnRefreshListener2 {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	T mRefreshableView;
	private TextView headerView;
	private TextView footerView;
	private int headerHeight;
	private int touchSlop;
	private float initialY;
	private float lastY;
	private boolean beingDragged;
	/** 当前拉动方向: 1 下拉, -1 上拉 */
	private int pullDirection;
	private int state = STATE_RESET;
	private OnRefreshListener2 onRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The label height is 50dp, e.g. 150 px at density 3.
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

		headerView = createLoadingView(context);
		addView(headerView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f));
		footerView = createLoadingView(context);
		addView(footerView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight));
		// 头部与尾部藏在可见区域之外
		setPadding(0, -headerHeight, 0, -headerHeight);
		updateLabels();
	}

	private TextView createLoadingView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(getResources().getColor(R.color.old_pull_text));
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2 listener) {
		onRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	public final void onRefreshComplete() {
		if (state != STATE_RESET) {
			state = STATE_RESET;
			// Scrolling back to 0 hides the labels behind the negative padding again.
			scrollTo(0, 0);
			updateLabels();
		}
	}

	public void setHeaderTextColor(int color) {
		headerView.setTextColor(color);
		footerView.setTextColor(color);
	}

	private void updateLabels() {
		int down;
		int up;
		switch (state) {
		case STATE_RELEASE:
			down = R.string.pull_to_refresh_release;
			up = R.string.pull_to_refresh_release_more;
			break;
		case STATE_REFRESHING:
			down = R.string.lanbelia_loading;
			up = R.string.lanbelia_loading;
			break;
		default:
			down = R.string.pull_to_refresh_pull;
			up = R.string.pull_to_refresh_pull_more;
			break;
		}
		headerView.setText(down);
		footerView.setText(up);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = lastY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			// lastY stays at the down position until dragging starts, so dy is the total travel
			// since the touch began.
			if (Math.abs(dy) > touchSlop) {
				if (dy > 0 && isReadyForPullDown()) {
					pullDirection = 1;
					beingDragged = true;
				} else if (dy < 0 && isReadyForPullUp()) {
					pullDirection = -1;
					beingDragged = true;
				}
				if (beingDragged) {
					// Resetting the origin makes the scroll start at zero instead of jumping by
					// the slop distance.
					initialY = lastY = event.getY();
				}
			}
			break;
		default:
			// Up, cancel and any other action end the drag.
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = lastY = event.getY();
			// Accepts the touch only when the content sits at an end, so later moves keep coming
			// to this view.
			return isReadyForPullDown() || isReadyForPullUp();
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				return false;
			}
			lastY = event.getY();
			// Example: a 240 px downward pull gives (0-240)/2 = -120, and the clamp keeps a
			// downward pull from scrolling the other way. With 150 px labels, -120 is PULL, while
			// -150 or beyond is RELEASE.
			int scroll = Math.round((initialY - lastY) / FRICTION);
			scroll = pullDirection > 0 ? Math.min(0, scroll) : Math.max(0, scroll);
			scrollTo(0, scroll);
			state = Math.abs(scroll) >= headerHeight ? STATE_RELEASE : STATE_PULL;
			updateLabels();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!beingDragged) {
				return false;
			}
			beingDragged = false;
			if (state == STATE_RELEASE && onRefreshListener != null) {
				state = STATE_REFRESHING;
				// Parks the scroll exactly one label height out, so the loading label stays fully
				// visible during the refresh.
				scrollTo(0, pullDirection > 0 ? -headerHeight : headerHeight);
				updateLabels();
				if (pullDirection > 0) {
					onRefreshListener.onPullDownToRefresh();
				} else {
					onRefreshListener.onPullUpToRefresh();
				}
			} else {
				// Setting PULL first makes onRefreshComplete pass its reset check and scroll back.
				state = STATE_PULL;
				onRefreshComplete();
			}
			return true;
		}
		return false;
	}
}
