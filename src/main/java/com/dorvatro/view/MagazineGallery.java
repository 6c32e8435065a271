/*
 * Gallery that moves one item per swipe instead of flinging. Touch down records the start x. Touch
 * up compares it with the end x and, for moves over 30 pixels, replays the swipe as a left or
 * right D-pad key press, while every touch still reaches the Gallery's own handling. Drawing adds
 * anti-aliasing and bitmap filtering.
 */
package com.dorvatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 工程名: Dili360
 * 包名: com.dorvatro.view
 * Log: 自定义画廊，处理左右滑动和按键滑动事件
 */
public class MagazineGallery extends Gallery {
	
	private float startPosition;
	private float endPosition;
	private boolean isScrolling;
	private static final float BOUNDERY = 30;
	private boolean haveScrolled;
	private int kEvent;

	public MagazineGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MagazineGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagazineGallery(Context context) {
		super(context);
	}
	
    private boolean isScrollingLeft(float mStartPosition , float mEndPosition){
    	return mEndPosition > mStartPosition;
    }
	
    /**
     * Returning true without calling super consumes flings, so a quick swipe gives no momentum
     * scrolling; movement comes from the key press in onTouchEvent.
     */
    @Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		    return true; } 

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                    haveScrolled = false;
                    isScrolling = true;
                    startPosition = event.getX();
                    break;
            case MotionEvent.ACTION_UP:
                    isScrolling = false;
                    endPosition = event.getX();

                    // A finger moving right means the previous item, so the key is DPAD_LEFT.
                    // Example: start 200 and end 260 is a 60-pixel rightward move, over 30, so one
                    // left key press is sent; a 20-pixel move sends none.
                    if(isScrollingLeft(startPosition,endPosition)){
                    	kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
                    }else{
                    	kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;                      
                    }
                    
                    if(Math.abs(startPosition - endPosition) > BOUNDERY)
                    	onKeyDown(kEvent, null);
                    haveScrolled = true;
                    break;
            }
		return super.onTouchEvent(event);
	}
	
    @Override  
    protected void onDraw(Canvas canvas) {  
      // Adds anti-aliasing and bitmap filtering to every draw so that scaled images render
      // smoothly.
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0,   
          Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));  
      super.onDraw(canvas);  
    }  
}
