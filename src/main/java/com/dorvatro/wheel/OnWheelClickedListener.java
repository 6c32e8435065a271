package com.dorvatro.wheel;

/**
 * Wheel item click listener interface
 * <p>The onItemClicked() method is called when a wheel item is clicked
 * 
 */
public interface OnWheelClickedListener {
    
    /**
     * Callback method to be invoked when the wheel item is clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item 
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
