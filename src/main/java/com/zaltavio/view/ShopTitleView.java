/*
 * Title bar view. Every constructor inflates the title layout into this view and looks up the back
 * area, title and right text. Setters then change the texts, show or hide the right text, and
 * attach click listeners to the back area and the right text.
 */
package com.zaltavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavio.R;

public class ShopTitleView extends LinearLayout{
    private LinearLayout shop_linlayout_login_back;
	private Context myContext;
	private TextView shop_textview_right;
	private TextView shop_textview_title;
	
	public ShopTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context ;
		initView() ;
	}

	public ShopTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context ;
		initView() ;
	}

	public ShopTitleView(Context context) {
		super(context);
		myContext = context ;
		initView() ;
	}
	
	private void initView() {
		LayoutInflater.from(myContext).inflate(R.layout.shop_title_view, this) ;
		shop_textview_right = (TextView) findViewById(R.id.shop_textview_right);
		shop_textview_title = (TextView) findViewById(R.id.shop_textview_title);
		shop_linlayout_login_back = (LinearLayout) findViewById(R.id.shop_linlayout_login_back);
	}
	public void setTitleText(String title){
		shop_textview_title.setText(title);
	}
	
	public void setRightText(String right){
		shop_textview_right.setText(right);
	}

	/**
	 * @param leftClickLintener  左侧按钮点击事件
	 */
	public void setLeftClickLintener(View.OnClickListener leftClickLintener){
		// A null listener is ignored, so this method cannot clear a listener that is already set.
		if(leftClickLintener != null){
			shop_linlayout_login_back.setOnClickListener(leftClickLintener);
		}
	}
	
	/**
	 * @param isShow  右侧按钮是否显示
	 */
	public void setRightViewVisible(boolean isShow){
		if(isShow){
			shop_textview_right.setVisibility(VISIBLE);
		}else{
			// GONE, unlike INVISIBLE, also frees the right text's space in the layout.
			shop_textview_right.setVisibility(GONE);
		}
	}
	
	public void setRightViewClick(boolean isClick){
	}
	
	/**
	 * 
	 * @param rightClickLintener  右侧按钮点击事件
	 */
	public void setRightClickLintener(View.OnClickListener rightClickLintener){
		// As on the left, null is ignored and any earlier listener stays in place.
		if(rightClickLintener != null){
			shop_textview_right.setOnClickListener(rightClickLintener);
		}
	}
	
	
}
