/*
 * A row of page-indicator dots. setDotCount rebuilds one ImageView with the selector_dot
 * background per page, and setCurrentPosition enables only the dot at the requested index after
 * clamping it into range.
 */
package com.dorvatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvatro.R;

public class DotLayout extends LinearLayout {
	private int dotCount;

	public DotLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDotCount(int count) {
		dotCount = count;
		// A count of zero or less still stores the count but leaves the existing dots in place.
		if (count > 0) {
			setGravity(Gravity.BOTTOM);
			removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(getContext());
				dot.setBackgroundResource(R.drawable.selector_dot);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(4, 0, 4, 0);
				dot.setLayoutParams(params);
				addView(dot);
			}
		}
	}

	public void setCurrentPosition(int position) {
		// Out-of-range positions are clamped: with 5 dots, 7 selects index 4 and -2 selects index
		// 0.
		if (position >= dotCount) {
			position = dotCount - 1;
		} else if (position < 0) {
			position = 0;
		}
		for (int i = 0; i < dotCount; i++) {
			getChildAt(i).setEnabled(i == position);

		}
	}
}
