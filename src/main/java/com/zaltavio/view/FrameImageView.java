/*
 * An ImageView that draws a rectangular outline over its image. The outline uses a resource color
 * and is 2 density-independent pixels wide.
 */
package com.zaltavio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltavio.R;

/**
 * 带边框的图片
 */
public class FrameImageView extends ImageView {

	private final Paint paint = new Paint();

	public FrameImageView(Context context) {
		this(context, null);
	}

	public FrameImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FrameImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(getResources().getColor(R.color.frame_image_stroke));
		paint.setStyle(Paint.Style.STROKE);
		// At density 3 this gives a 6 px stroke.
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super.onDraw, so the frame sits on top of the image.
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}
}
