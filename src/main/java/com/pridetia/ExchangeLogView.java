/*
 * Shows one exchange log entry. Every constructor inflates the entry layout into this view, and
 * setData then fills its log text and time text from a Log bean.
 */
package com.pridetia;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavio.R;
import com.zaltavio.bean.Log;

public class ExchangeLogView extends LinearLayout{
    private TextView shop_exchangelog_log,shop_exchangelog_time;
	private Context myContext;
	
	public ExchangeLogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context ;
		initView() ;
	}

	public ExchangeLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context ;
		initView() ;
	}

	public ExchangeLogView(Context context) {
		super(context);
		myContext = context ;
		initView() ;
	}
	
	private void initView() {
		LayoutInflater.from(myContext).inflate(R.layout.exchangelog, this) ;
		shop_exchangelog_log = (TextView) findViewById(R.id.shop_exchangelog_log);
		shop_exchangelog_time = (TextView) findViewById(R.id.shop_exchangelog_time);
	}
	
	/**
	 * Each field is copied only when it is non-empty. An empty or null field leaves whatever text
	 * the view already shows, so a reused view keeps the previous entry's value for that field.
	 */
	public void setData(Log log){
		if(!TextUtils.isEmpty(log.log)){
			shop_exchangelog_log.setText(log.log);
		}
		
		if(!TextUtils.isEmpty(log.ex_time)){
			shop_exchangelog_time.setText(log.ex_time);
		}
	}
}
