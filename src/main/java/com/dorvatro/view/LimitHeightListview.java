/*
 * A ListView that caps its height at a third of AppContext.screenHeight whenever its rows, each
 * estimated at 80 dp, would be taller than that. Otherwise it measures normally.
 */
package com.dorvatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvatro.AppContext;
import com.dorvatro.utils.DisplayUtils;

public class LimitHeightListview extends ListView {
	private Context context;

	public LimitHeightListview(Context context) {
		super(context);
		this.context = context;
	}

	public LimitHeightListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LimitHeightListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		ListAdapter adapter = getAdapter();
		// getAdapter must return non-null by the time of measuring. Example: screenHeight 1920
		// gives a cap of 640. If dpToPx returns 240 for 80 dp, three rows (720) force exactly 640,
		// while two rows (480) measure normally.
		if (adapter.getCount() * (int) DisplayUtils.dpToPx(context, 80) > AppContext.screenHeight / 3) {
			super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(AppContext.screenHeight / 3, View.MeasureSpec.EXACTLY));

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
