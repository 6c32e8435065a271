/*
 * Fills PullToRefreshBase with a ListView built from the same attributes and decides pull
 * readiness from the first and last visible rows; an empty list allows pulling both ways.
 */
package com.lanbelia.view.pullrefrehview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 可下拉刷新, 上拉加载更多的ListView. 列表带一个头部行, 条目位置从1开始
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The ListView would otherwise take the id from the shared attrs, so clearing it leaves
		// that id only on the wrapper.
		listView.setId(View.NO_ID);
		// Because of this header, getFirstVisiblePosition() == 0 below refers to the empty header
		// row.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		// Ready only when the first row is not scrolled above the list's top padding.
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		int count = list.getChildCount();
		if (count == 0) {
			return true;
		}
		// Symmetric to the top check: the last adapter position is visible and its bottom is
		// within the bottom padding.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight()
						- list.getPaddingBottom();
	}
}
