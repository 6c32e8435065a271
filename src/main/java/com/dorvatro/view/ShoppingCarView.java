/*
 * Cart badge that counts the rows in the shopping-car content provider and shows that count,
 * hiding itself when the cart is empty. Tapping it opens ShoppingCarActivity. add inserts a
 * magazine through insertDB and caps the cart at 100 entries, using the count from the last
 * refresh. It then toasts the outcome and refreshes the badge.
 */
package com.dorvatro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.R;
import com.dorvatro.activity.ShoppingCarActivity;
import com.dorvatro.bean.Magazine;
import com.lanbelia.db.BaseDBUtil;
import com.lanbelia.db.LanbeliaDB;

public class ShoppingCarView extends RelativeLayout implements View.OnClickListener{
	
	private Context mContext;
	private LayoutInflater inflater;
	private View layout;
	private TextView imgLayout;
	private TextView textView;
	/**
	 * Row count from the most recent refreshNum. add compares against it, so the value goes stale
	 * if rows change without a refresh.
	 */
	private int count=0;
	private LanbeliaDB dbUtile;
	
	public ShoppingCarView(Context context) {
		super(context);
		init(context);
	}
	
	public ShoppingCarView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	public ShoppingCarView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mContext=context;
		inflater=LayoutInflater.from(mContext);
		initView();
	}
	
	private void initView() {
		// The layout is inflated without a parent and added with addView afterwards. refreshNum
		// runs before that and only needs the text view to exist.
		layout=inflater.inflate(R.layout.shopping_car_icon, null);
		imgLayout=(TextView) layout.findViewById(R.id.shopping_car_icon_layout);
		imgLayout.setOnClickListener(this);
		textView=(TextView) layout.findViewById(R.id.shopping_car_icon_text);
		refreshNum();
		addView(layout);
	}
	
	//刷新数量时调用此方法
	public void refreshNum() {
		Cursor cur =mContext.getContentResolver().query(BaseDBUtil.SHOPPING_CAR_URI, null,null,null,null);
		if (cur!=null) {
			count=cur.getCount();
			if(count==0){
				textView.setText("");
				textView.setVisibility(View.GONE);
				// With zero rows the whole badge is hidden, not just the number.
				setVisibility(View.GONE);
			}else{
				setVisibility(View.VISIBLE);
				textView.setText(count+"");
				textView.setVisibility(View.VISIBLE);
			}
			cur.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_car_icon_layout:
			// mContext has to be an Activity here, because the following line casts it to apply
			// the slide transition.
			mContext.startActivity(new Intent(mContext,ShoppingCarActivity.class)); 
			((Activity)mContext).overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
			break;
		default:
			break;
		}
	}
	
	public void add(View v, Magazine info,Context magazineActivity) {	
		if(count<100){
			long r = insertDB(info, magazineActivity);
			// A return of 0 (already purchased or already in the cart) and a positive row id both
			// show the added toast. Only -1 reports failure.
			if(r == 0){
				Toast.makeText(magazineActivity, "已加入购物车", Toast.LENGTH_SHORT).show();
			}else if(r == -1){
				Toast.makeText(magazineActivity, "添加失败", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(magazineActivity, "已加入购物车", Toast.LENGTH_SHORT).show();
			}
			refreshNum();

		}else{
			Toast.makeText(magazineActivity, "您的购物车订单数量已达上限，请结帐后购买", Toast.LENGTH_SHORT).show();
		}
	}
	
	public  long insertDB(Magazine info,Context context){
		long id = 0;
		// A purchased magazine returns 0 without inserting, and so does one whose magazine_id
		// already has a row.
		if(info.purchased==1){
			return 0;
		}
		Cursor cursor = context.getContentResolver().query(BaseDBUtil.SHOPPING_CAR_URI, null, "magazine_id=?", new String[]{info.magazine_id+""}, null);
		boolean exists = cursor!=null&&cursor.getCount()!=0;
		if(cursor!=null){
			cursor.close();
		}
		if(exists){
			return 0;
		}
		Uri uri = context.getContentResolver().insert(BaseDBUtil.build("shopping_car_table/"), info.beanToValues());
		 
		// The id comes from the second path segment of the returned URI, so a path of
		// shopping_car_table/42 yields 42. An empty segment gives -1.
		String magazine_id = uri.getPathSegments().get(1);
		if(magazine_id!=null&&!magazine_id.equals("")){
			id = Long.parseLong(magazine_id);
		}else{
			id = -1;
		}
		
		return id;
    }
	
}
