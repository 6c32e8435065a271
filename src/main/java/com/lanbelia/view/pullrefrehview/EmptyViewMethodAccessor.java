package com.lanbelia.view.pullrefrehview;

import android.view.View;

/**
 * This interface provides access to the empty view methods of a view.
 * 
 */
public interface EmptyViewMethodAccessor
{

	/**
	 * See {@link android.widget.AbsListView#setEmptyView(android.view.View)}.
	 */
	public void setEmptyView(View emptyView);

	/**
	 * Internal Method to set the empty view without calling through to the native code.
	 * Do not use this under normal circumstances!
	 */
	public void setEmptyViewInternal(View emptyView);
}
