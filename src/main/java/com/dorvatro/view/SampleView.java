/*
 * Draws one string in white 12sp text, centred both ways; drawText stores it and invalidates so
 * onDraw repaints.
 */
package com.dorvatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 在封面上画出期刊的年月
 */
public class SampleView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";

	public SampleView(Context context) {
		this(context, null);
	}

	public SampleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xffffffff);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void drawText(String text) {
		// Null becomes an empty string, so onDraw never passes null to Canvas.drawText.
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Baseline that centres the glyph box vertically; ascent is negative, so height 100,
		// ascent -11 and descent 3 give y = (100 - 3 + 11) / 2 = 54.
		float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
		canvas.drawText(text, getWidth() / 2f, y, paint);
	}
}
