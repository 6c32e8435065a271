/*
 * Converts lengths to pixels using the current display metrics.
 */
package com.dorvatro.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtils {

	/**
	 * 单位转换<br>
	 * 转换后的px可供paint使用<br>
	 *
	 *
	 * @param unit
	 *            需要转换的单位
	 * @param value
	 *            值
	 * @return 转换完成的值
	 */
	public static float convertUnit(int unit, float value, Context context) {
		// Metrics come from the default display of WINDOW_SERVICE; DIP and SP go through
		// applyDimension (density and scaledDensity), PX returns the value unchanged and any other
		// unit throws IllegalArgumentException.
		float result = value;
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager mgr = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mgr.getDefaultDisplay().getMetrics(metrics);
		switch (unit) {
		case TypedValue.COMPLEX_UNIT_DIP:
		case TypedValue.COMPLEX_UNIT_SP:
			result = TypedValue.applyDimension(unit, value, metrics);
			break;
		case TypedValue.COMPLEX_UNIT_PX:
			break;
		default:
			throw new IllegalArgumentException("unknow unix");
		}
		return result;
	}
	
	public static float dpToPx(Context context,float dp){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// No rounding: at density 1.5, 10 dp gives 15.0f px.
		float px = metrics.density * dp;
		return px;
	}
}
