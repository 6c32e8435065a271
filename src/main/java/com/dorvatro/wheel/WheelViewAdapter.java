package com.dorvatro.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * The methods are similar to {@link android.widget.Adapter}
 */
public interface WheelViewAdapter {

    /**
     * Gets the view for specified item 
     * @param index the item index
     * @param cachedView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets the empty item view (such as item view with "empty" value)
     * @param cachedView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer object
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregisters an observer from the adapter
     * @param observer the observer object
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
