/*
 * A loading spinner that draws dotCount dots evenly around a circle inside a square view and
 * scales each dot's radius over time. PagingLoadingView attributes set the text, dot color, count,
 * animation period and dot size. onMeasure derives the centre and radius, and drawDots fixes each
 * dot's position on its first draw, then sizes it with getDotAlpha from phase. A repeating linear
 * animator from 1 to 0.2 runs only while the view is attached.
 */
package com.dorvatro.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorvatro.Attrs;
import com.dorvatro.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends View {
	// Text to be used to show loading information.
	private String text;
	private TextPaint paint;
	private int dotColor = Color.RED;
	// Number of dots in the loading view.
	private int dotCount = 8;
	private int circleSize;
	private int radius;
	private int centerX;
	private int centerY;
	double alphaStep = 0.05f;
	private List<int[]> dotPositions = new ArrayList<>();
	private int duration = 1000;
	private ValueAnimator animator;
	float phase, phaseOffset;

	public LoadingView(Context context) {
		super(context);
		initAttributes(null, 0);

	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray attrArray = getContext().obtainStyledAttributes(attrs, Attrs.Styleable.PagingLoadingView, defStyle, 0);
		text = attrArray.getString(0);
		dotColor = attrArray.getColor(1, Color.BLUE);
		dotCount = attrArray.getInteger(2, 8);
		// Attribute 4 gives the dot diameter in dp (default 10), and attribute 3 gives the period
		// in ms (default 1000).
		int dotSizeInDp = attrArray.getInteger(4, 10);
		circleSize = (int) DisplayUtils.dpToPx(getContext(), dotSizeInDp);
		for (int i = 0; i < dotCount; i++) {
			// The -1 pairs mark positions that have not been computed yet; drawDots fills them in
			// on first use.
			dotPositions.add(new int[] { -1, -1 });
		}
		duration = attrArray.getInteger(3, 1000);
		attrArray.recycle();
		// Set up a default TextPaint object
		paint = new TextPaint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(dotColor);
		alphaStep = Math.min((1 - 0.2f) / dotCount - 0.01f, 0.05f);

	}

	private void startAnimation() {
		// The 1 to 0.2 range matches the 0.8-wide window that getDotAlpha wraps values into.
		animator = ValueAnimator.ofFloat(1, 0.2f);
		animator.addUpdateListener(new LoadingUpdateListener(this));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();

	}

	private void stopAnimation() {
		if (animator != null) {
			// Listeners are removed before cancel so the view gets no more frame updates after
			// detaching. Setting the field to null lets the next attach build a fresh animator.
			animator.removeAllUpdateListeners();
			animator.cancel();
			animator = null;
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDots(canvas);

	}

	private void drawDots(Canvas canvas) {
		for (int i = 0; i < dotCount; i++) {
			int[] position = dotPositions.get(i);
			if (position[0] == -1 || position[1] == -1) {
				// Dots are spaced 2π / dotCount apart, counterclockwise from the right-hand side.
				// With 8 dots that is 45° apart. Positions are cached once, so a later change in
				// size does not move them.
				position[0] = (int) (centerX + radius * Math.cos((2 * Math.PI / dotCount) * i));
				position[1] = (int) (centerY - radius * Math.sin((2 * Math.PI / dotCount) * i));
			}
			// circleSize / 2 uses integer division. A circleSize of 30 gives 15 × [0.6, 1], which
			// is a radius of 9 to 15 px.
			canvas.drawCircle(position[0], position[1], circleSize / 2 * (float) getDotAlpha(i), paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Account for padding
		int xpad = getPaddingLeft() + getPaddingRight();
		int ypad = getPaddingTop() + getPaddingBottom();
		// The view becomes a square using the larger of the two offered sizes. Example: len 200,
		// 10 px padding on each side and circleSize 30 give centerX 90 and a radius of (200 - 20 -
		// 30) / 2 - 4 = 71.
		int len = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(MeasureSpec.makeMeasureSpec(len, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(len, MeasureSpec.EXACTLY));
		centerX = (len - xpad) / 2;
		centerY = (len - ypad) / 2;
		radius = (len - xpad - circleSize) / 2 - 4;
	}

	// Scale of dot at the given index, wrapped into the animated range and clamped to at least 0.6.
	private double getDotAlpha(int index) {
		// Dot i lags the phase by 0.8 / dotCount × i. A result at or below 0.2 wraps up by 0.8,
		// one above 1 wraps down, and anything below 0.6 is raised to 0.6. Example with 8 dots and
		// phase 0.5: dot 3 gives 0.2, which wraps to 1.0, while dot 1 gives 0.4, which becomes
		// 0.6.
		double alpha = phase - (double) (0.8f / dotCount) * index;
		if (alpha - 0.2f < 0.000001f) {
			alpha += 0.8f;
		}
		if (alpha - 1 > 0.000001f) {
			alpha -= 0.8f;
		}

		if (alpha - 0.6f < 0.000001f) {
			alpha = 0.6f;
		}
		return alpha;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The animation is rebuilt on every attach and released on every detach.
		startAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimation();
	}

}
