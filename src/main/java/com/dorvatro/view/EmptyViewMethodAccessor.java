package com.dorvatro.view;

import android.view.View;

/**
 * Both methods take the view to show when the caller has no content.
 */
public interface EmptyViewMethodAccessor {
	/**
	 * Sets the empty view of the Caller<br>
	 * 设置EmptyView
	 * 
	 * @param emptyView
	 */
	void setEmptyView(View emptyView);

	/**
	 * Sets the internal empty view of the Caller<br>
	 * 设置InternalEmptyView
	 * 
	 * @param emptyView
	 */
	void setEmptyViewInternal(View emptyView);
}
