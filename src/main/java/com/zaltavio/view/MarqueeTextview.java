/*
 * Text view that always reports itself focused, so a marquee ellipsize setting keeps scrolling
 * even while another view holds focus.
 */
package com.zaltavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextview extends TextView{

	public MarqueeTextview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextview(Context context) {
		super(context);
	}

	/**
	 * 强制走马灯获取焦点
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
