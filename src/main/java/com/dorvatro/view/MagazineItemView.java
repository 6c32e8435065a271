/*
 * Shows one magazine either as a gallery tile or as a list row, chosen by the layout id given to
 * the constructor. The constructor inflates that layout and keeps its child views. setData stores
 * the item and fills those views with the issue date, a new-issue badge for the current month, the
 * price and a buy button. Purchased items get a disabled bought label and free ones a free marker,
 * and free items are also marked owned on the item itself. Clicks on buy pass the stored item to
 * the cart, and recycle releases the cover images.
 */
package com.dorvatro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.Magazine;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.zaltavio.view.LanbeliaImageView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MagazineItemView extends LinearLayout implements View.OnClickListener{
	
	private SampleView date;
	private LanbeliaImageView cover,new_icon;
	private TextView buy,price,name,title;
	private View imgLayout,freeIcon;
	/**
	 * Cart that receives buy clicks. It is null when the view is built through the one-argument
	 * constructor, and onClick checks for that.
	 */
	ShoppingCarView shopcar;
	private Context context;
	/**
	 * Layout resource that init inflates. setData uses the gallery form only for
	 * R.layout.magazine_item and the list form for any other id.
	 */
	private int layoutId;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private SharedPreferencesUtil spUtil;
	/**
	 * Item last passed to setData; onClick and isFree read it.
	 */
	private Magazine item;
	
	/** A gallery tile with no cart. */
	public MagazineItemView(Context context) {
		this(context, null, R.layout.magazine_item);
		myContext = context;
	}
	private Context myContext;
	List<Magazine> mMagazineList = new ArrayList<Magazine>();
	
	public MagazineItemView(Context context,ShoppingCarView carview,int layout_id) {
		super(context);
		this.context = context;
		layoutId = layout_id;
		
		imageLoader = ImageLoader.getInstance();
		// The loading placeholder is shown both while the cover loads and when its URL is empty,
		// and loaded images are cached on disk.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading_bg_200_300)
		.showStubImage(R.drawable.loading_bg_200_300)
		.cacheOnDisc()
		.build();
		spUtil = SharedPreferencesUtil.getinstance(context);
		// init reads layoutId, so it must run after that field is set above.
		init(context);
		shopcar = carview;
		
	}	
	private void init(Context context) {
		View v = LayoutInflater.from(context).inflate(layoutId, null);
		cover = (LanbeliaImageView) v.findViewById(R.id.magazin_cover);
		new_icon = (LanbeliaImageView) v.findViewById(R.id.new_magazine_icon);
		buy = (TextView) v.findViewById(R.id.magazine_item_buy);
		price = (TextView) v.findViewById(R.id.magazine_item_text_price);
		imgLayout = v.findViewById(R.id.magazine_item_img);
		date = (SampleView) v.findViewById(R.id.magazine_item_date_time);
		name = (TextView) v.findViewById(R.id.name);
		title = (TextView) v.findViewById(R.id.title);
		freeIcon =  v.findViewById(R.id.magazine_item_free);
		// The inflated layout is added as this view's child, and every view field above is found
		// inside it.
		addView(v);
	}
	
	public void setData(Magazine item){
		this.item = item;
		if(layoutId == R.layout.magazine_item){
			setMagazineGallery(item);
		}else {
			setMagazineList(item);
		}

	}
	
	private void setMagazineList(Magazine item) {
		// The issue line appears only for items outside the "图书" category that have both a year
		// and a month; for example, category X, year Y and month M give 《X》Y年M期.
		if (item.magazine_cate.equals("图书")||TextUtils.isEmpty(item.magazine_year) || TextUtils.isEmpty(item.magazine_month)) {
			name.setVisibility(View.GONE);
		}else {
			name.setVisibility(View.VISIBLE);
			name.setText("《" + item.magazine_cate + "》" + item.magazine_year + "年" + item.magazine_month + "期");
		}
		title.setText(item.magazine_title);
		imageLoader.displayImage(item.magazine_cover_small, cover, options);
		
		// The button is reset to its unbought look on every call, because setData may run again on
		// the same view with another item.
		buy.setBackgroundResource(R.drawable.button_buy);
		
		buy.setText("购买");
		buy.setVisibility(View.VISIBLE);
		price.setVisibility(View.VISIBLE);
		// The free branch below runs after setListHaveBuy, so its label and background replace the
		// bought state set there.
		setListHaveBuy(item);
		if (isFree(item)) {
			price.setVisibility(View.GONE);
			buy.setText("免费");
			buy.setBackgroundResource(R.drawable.bg_btn);
			buy.setOnClickListener(null);
			// The item itself is marked as costing 0 and already owned, so any later setData with
			// it takes the bought path.
			item.price = "0";
			item.purchased = 1;
		}
	}
	/**
	 * Shows the price. When purchased == 0, buy clicks are routed to onClick; any other value
	 * turns the button into a disabled 已购买 label.
	 */
	private void setListHaveBuy(Magazine item) {
		price.setText("￥：" + item.price);
		if(item.purchased == 0){
			buy.setOnClickListener(this);
		}else{
			buy.setClickable(false);
			buy.setText("已购买");
			buy.setBackgroundResource(R.drawable.bg_btn);
			buy.setOnClickListener(null);
		}
	}
	
	
	private void setMagazineGallery(Magazine item) {
		if (item.magazine_cate.equals("图书")||TextUtils.isEmpty(item.magazine_year) || TextUtils.isEmpty(item.magazine_month)) {
			date.setVisibility(View.GONE);
		}else {
			date.setVisibility(View.VISIBLE);
			date.drawText(item.magazine_year + "-" + item.magazine_month);
			this.invalidate();
		}
		
		if(newMagazine(item)){
			new_icon.setVisibility(View.VISIBLE);
		}else{
			new_icon.setVisibility(View.GONE);
		}
		
		// The free badge, buy button and price are reset first so that a reused view loses the
		// previous item's state.
		freeIcon.setVisibility(View.GONE);
		buy.setVisibility(View.VISIBLE);
		price.setVisibility(View.VISIBLE);
		// Free items hide buy and price with INVISIBLE, which keeps their space. They are marked
		// owned before setGalleryPrice runs, so the hidden button also gets the bought label.
		if(isFree(item)){
			freeIcon.setVisibility(View.VISIBLE);
			buy.setVisibility(View.INVISIBLE);
			price.setVisibility(View.INVISIBLE);
			item.price = "0";
			item.purchased = 1;
		}
		imageLoader.displayImage(item.magazine_cover, cover, options);
		setGalleryPrice(item);
	}
	private void setGalleryPrice(Magazine item) {
		setListHaveBuy(item);
	}
	private boolean isFree(Magazine magazine){
		boolean b = false;
		try{
			// Parses the price of the item stored by setData. A price of "0" or "0.00" gives true;
			// a null or non-numeric price throws, the exception is swallowed, and the result is
			// false.
			float f = Float.parseFloat(item.price);
			if(f == 0.0f){
				b = true;
			}
		}catch(Exception e){
		}
		return b;
	}
	
	private boolean newMagazine(Magazine magazine){
		boolean b = false;
		try{
			Date date = new Date();
			// Date.getYear counts from 1900 and getMonth from 0, so these become the calendar year
			// and a month from 1 to 12, comparable with fields such as "3".
			int currentY = 1900+date.getYear();
			int currentM = date.getMonth()+1;
			if(!TextUtils.isEmpty(magazine.magazine_year) && !TextUtils.isEmpty(magazine.magazine_month)){
				// A non-numeric year or month throws NumberFormatException, which is logged and
				// leaves the result false.
				int Y = Integer.parseInt(magazine.magazine_year);
				int M = Integer.parseInt(magazine.magazine_month);
				if((currentY == Y && currentM == M)) {
					b = true;
				}
			}
			
		}catch(NumberFormatException e){
			Log.e("sampletag", e.getMessage());
			e.printStackTrace();
		}
		return b;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.magazine_item_buy:
			// Adds the item last passed to setData; a view made without a cart adds nothing.
			if (shopcar != null) {
				shopcar.add(v, item,context);
			}
			break;
		default : 
			break;
		}
	}

	public void recycle(){
		cover.recycle();
		// new_icon is null when the inflated layout has no new_magazine_icon view.
		if(new_icon != null){
			new_icon.recycle();
		}
	}
	
}
