package com.dorvatro.wheel;

/**
 * Wheel scrolled listener interface
 * <p> The onScrollingStarted() method is called when user sets wheel into the scrolling motion
 * <li> The onScrollingFinished() method is called when the wheel scrolling has been stopped
 *
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
