/*
 * Puts a LanbeliaWaterView inside the pull-to-refresh base. Pull-down is allowed only when the
 * grid is at its top, and pull-up only when it is at its bottom.
 */
package com.lanbelia.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanbelia.view.pullrefrehview.PullToRefreshBase;

/**
 * 可下拉刷新, 上拉加载更多的瀑布流
 */
public class PullToRefreshLanbeliaWaterView extends PullToRefreshBase<LanbeliaWaterView> {

	public PullToRefreshLanbeliaWaterView(Context context) {
		super(context);
	}

	public PullToRefreshLanbeliaWaterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected LanbeliaWaterView createRefreshableView(Context context, AttributeSet attrs) {
		LanbeliaWaterView view = new LanbeliaWaterView(context, attrs);
		// Clears any id read from the shared attributes, so the inner view does not carry the
		// wrapper's id.
		view.setId(View.NO_ID);
		return view;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().isScrolledToTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		// Also true when the content fits without scrolling.
		return getRefreshableView().isScrolledToBottom();
	}
}
