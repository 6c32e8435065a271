/*
 * Draws the scanner overlay from CameraManager's framing rectangle: four mask rectangles around
 * the box, then a 2-pixel line that moves down 6 pixels per draw. Each onDraw schedules a redraw
 * of the box area after 30 ms, which keeps the line moving. Nothing is drawn before
 * CameraManager.init.
 */
package com.lanbelia.scantwodimensioncode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dorvatro.R;
import com.lanbelia.scantwodimensioncode.camare.CameraManager;

/**
 * 取景框：框外半透明遮罩，框内一条上下移动的扫描线。
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 30L;
	private static final int LINE_STEP = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int laserColor;
	private int lineTop = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		if (manager == null) {
			return;
		}
		Rect frame = manager.getFramingRect();
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		// Sends the line back to the top once it would leave the box; the start value of -1 makes
		// the first draw begin at the top as well. Example with box top 720 and bottom 1200: after
		// 80 steps lineTop is 1200, which is above 1198, so it resets.
		if (lineTop < frame.top || lineTop > frame.bottom - 2) {
			lineTop = frame.top;
		}
		paint.setColor(laserColor);
		canvas.drawRect(frame.left + 4, lineTop, frame.right - 4, lineTop + 2, paint);
		lineTop += LINE_STEP;
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	public void drawViewfinder() {
		invalidate();
	}

	/** 离开扫描界面时扫描线回到顶部 */
	public void recycle() {
		lineTop = -1;
	}
}
