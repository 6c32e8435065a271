/*
 * A vertical menu item inflated from layout_menu, made of an icon, a title and a badge dot. The
 * icon and title come from MenuView attributes 8 and 9. Each setter updates one child and then
 * requests a layout.
 */
package com.dorvatro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.Attrs;
import com.dorvatro.R;

public class MenuView extends LinearLayout {
	private ImageView imageView;
	private TextView titleView;
	private ImageView dotView;

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Attrs.Styleable.MenuView);
		// If the icon attribute is missing, it falls back to the transparent drawable.
		int src_resID = typedArray.getResourceId(8, R.drawable.transparent);
		String title = typedArray.getString(9);
		typedArray.recycle();
		LayoutInflater.from(context).inflate(R.layout.layout_menu, this);
		imageView = (ImageView) findViewById(R.id.imageView);
		titleView = (TextView) findViewById(R.id.textView);
		dotView = (ImageView) findViewById(R.id.imageView_dot);
		imageView.setImageResource(src_resID);
		titleView.setText(title);
	}
	/**
	 * This constructor inflates nothing, so imageView, titleView and dotView stay null. Every
	 * setter therefore needs the attribute constructor.
	 */
	public MenuView(Context context) {
		super(context);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	public void setImageResource(int resId){
		imageView.setImageResource(resId);
		requestLayout();
	}
	public void setText(String text){
		titleView.setText(text);
		requestLayout();
	}
	public void setScaleType(ImageView.ScaleType scaleType){
		imageView.setScaleType(scaleType);
		requestLayout();
	}
	public void setDotVisible(boolean visible){
		if(visible){
			dotView.setVisibility(VISIBLE);
		}else{
			// The hidden dot uses INVISIBLE rather than GONE, so it keeps its space and the item
			// does not change size.
			dotView.setVisibility(INVISIBLE);
		}
		requestLayout();
	}
}
