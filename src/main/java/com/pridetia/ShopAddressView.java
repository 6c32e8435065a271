/*
 * Address item view. Every constructor stores the context, inflates the item layout into this
 * layout, and looks up the region, address and name text views by id.
 */
package com.pridetia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavio.R;

public class ShopAddressView extends LinearLayout{
   private TextView shopaddress_item_diqu,shopaddress_item_dizhi,shopaddress_item_name;
	private Context myContext;
	
	public ShopAddressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context ;
		initView() ;
	}

	public ShopAddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context ;
		initView() ;
	}

	public ShopAddressView(Context context) {
		super(context);
		myContext = context ;
		initView() ;
	}
	
	/**
	 * Inflating with this view as the root attaches the layout's children here, so the
	 * findViewById calls below search them. This must run before any of the text fields is used.
	 */
	private void initView() {
		LayoutInflater.from(myContext).inflate(R.layout.shopaddress_item, this) ;
		shopaddress_item_diqu = (TextView) findViewById(R.id.shopaddress_item_diqu);
		shopaddress_item_dizhi = (TextView) findViewById(R.id.shopaddress_item_dizhi);
		shopaddress_item_name = (TextView) findViewById(R.id.shopaddress_item_name);
	}
	
	public void setData(){
		
	}
}
