/*
 * A ListView that tells two optional listeners when a row's data can be released and when it must
 * be loaded again. Rows leaving the list reach the recycle listener through the platform
 * RecyclerListener, but only after setOnViewRecyle has been called. onPause and onResume are
 * called by the host and walk only the rows currently attached as children. The two listener
 * fields are the only state; when either is null, the matching calls do nothing.
 */
package com.lanbelia.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 竖直滚动的列表: 滚出屏幕的行回收数据, 暂停时回收可见行, 恢复时重新加载可见行
 */
public class FlingListView extends ListView {

	/** 行被回收时回调 */
	public interface OnViewRecyleListener {
		/**
		 * Receives the row view itself, so whatever it holds (images, loaded data) can be released
		 * before the row is reused.
		 */
		void recyleView(View view);
	}

	/** 行需要重新加载时回调 */
	public interface OnViewReLoadListener {
		void reLoadView(View view);
	}

	/**
	 * Read at call time by the RecyclerListener installed in setOnViewRecyle, so replacing it
	 * later redirects the callbacks without reinstalling.
	 */
	private OnViewRecyleListener onViewRecyleListener;
	private OnViewReLoadListener onViewReLoadListener;

	public FlingListView(Context context) {
		super(context);
	}

	public FlingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnViewRecyle(OnViewRecyleListener listener) {
		onViewRecyleListener = listener;
		// The RecyclerListener is installed only here, so rows scrapped before this call are never
		// reported.
		setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				if (onViewRecyleListener != null) {
					onViewRecyleListener.recyleView(view);
				}
			}
		});
	}

	public void setOnViewReLoad(OnViewReLoadListener listener) {
		onViewReLoadListener = listener;
	}

	public void onPause() {
		if (onViewRecyleListener != null) {
			// Only attached children are visited, so rows already sitting in the scrap heap are
			// not reported a second time.
			for (int i = 0; i < getChildCount(); i++) {
				onViewRecyleListener.recyleView(getChildAt(i));
			}
		}
	}

	public void onResume() {
		if (onViewReLoadListener != null) {
			// Reloads only the attached rows; anything scrapped while paused is reloaded by the
			// adapter when it is reused.
			for (int i = 0; i < getChildCount(); i++) {
				onViewReLoadListener.reLoadView(getChildAt(i));
			}
		}
	}
}
