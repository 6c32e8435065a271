/*
 * Renders one collected goods item. The constructors inflate the item layout and cache its child
 * views, and setData fills the image, name and price from a Goods bean. Which price appears
 * depends on isYouhui, which parses the bean's start, end and today strings as year-month-day
 * dates and compares their times.
 */
package com.pridetia;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavio.R;
import com.zaltavio.bean.Goods;
import com.zaltavio.view.FrameImageView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopCollectView extends LinearLayout{
    private FrameImageView imageview_shopcollect_pic;
    private TextView textview_shopcollect_pic_desc, textview_shopcollect_shopfav, textview_shopcollect_shopname,
    textview_shopcollect_shopnum, textview_shopcollect_shopprice;
	private DisplayImageOptions options;
	private Context myContext;
	public ShopCollectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context ;
		initView() ;
	}

	public ShopCollectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context ;
		initView() ;
	}

	public ShopCollectView(Context context) {
		super(context);
		myContext = context ;
		initView() ;
	}
	
	private void initView() {
		LayoutInflater.from(myContext).inflate(R.layout.shopcollectitem, this) ;
		imageview_shopcollect_pic = (FrameImageView) findViewById(R.id.imageview_shopcollect_pic);
		textview_shopcollect_pic_desc = (TextView) findViewById(R.id.textview_shopcollect_pic_desc);
		textview_shopcollect_shopfav = (TextView) findViewById(R.id.textview_shopcollect_shopfav);
		textview_shopcollect_shopname = (TextView) findViewById(R.id.textview_shopcollect_shopname);
		textview_shopcollect_shopnum = (TextView) findViewById(R.id.textview_shopcollect_shopnum);
		textview_shopcollect_shopprice = (TextView) findViewById(R.id.textview_shopcollect_shopprice);
		
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
	}
	/**
	 * Image and name are set only when non-empty, so otherwise earlier content stays. The price
	 * text is set on every path.
	 */
	public void setData(Goods goods){
		if(!TextUtils.isEmpty(goods.goods_img)){
			ImageLoader.getInstance().displayImage(goods.goods_img, imageview_shopcollect_pic);
		}
		
		if(!TextUtils.isEmpty(goods.goods_name)){
			textview_shopcollect_shopname.setText(goods.goods_name);
		}
		
		// With no discount price, or when today is outside the discount window, the regular price
		// is shown. For example, an empty f_price goes straight to the else branch.
		if(!TextUtils.isEmpty(goods.f_price)){
			boolean youhui = isYouhui(goods);
			if(youhui){
				textview_shopcollect_shopprice.setText(goods.f_price);
			}else{
				textview_shopcollect_shopprice.setText(goods.price);
			}
		}else{
			textview_shopcollect_shopprice.setText(goods.price);
		}
		
		
	}
	
	/**
	 * Returns true only when today lies strictly between start and end. A missing start stays 0,
	 * so any later parsed today passes that side. A missing end stays 0, so the check fails for
	 * any day after the epoch. A missing today also fails. When today equals the start day, the
	 * strict comparison gives false as well.
	 */
	private boolean isYouhui(Goods goods) {
		boolean youhui = false;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			long time_start = 0;
			long time_end = 0;
			long time_today = 0;
			if (goods != null) {
				if (!TextUtils.isEmpty(goods.f_start)) {
					Date date_start = dateFormat.parse(goods.f_start);
					time_start = date_start.getTime();
				}
				if (!TextUtils.isEmpty(goods.f_end)) {
					Date date_end = dateFormat.parse(goods.f_end);
					time_end = date_end.getTime();
				}
				if (!TextUtils.isEmpty(goods.today)) {
					Date date_today = dateFormat.parse(goods.today);
					time_today = date_today.getTime();
				}
				if (time_today > time_start && time_today < time_end) {
					youhui = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return youhui;
	}
}
