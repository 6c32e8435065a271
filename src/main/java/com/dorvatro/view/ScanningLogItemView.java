/*
 * List-row view for one scan log entry. It inflates its own layout into itself, and setData then
 * maps a ScanningResult's numeric type string to an icon background and copies the title into the
 * text view. Each constructor stores the context before initView, because inflation reads it. A
 * null result, an empty type or an empty title leaves the matching child as it was.
 */
package com.dorvatro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.ScanningResult;

public class ScanningLogItemView extends RelativeLayout {

	private ImageView imagview_scanninglog_item ;
	private Bitmap bitmap_vedio;
	private Bitmap bitmap_music;
	private Bitmap bitmap_map;
	private Bitmap bitmap_areticle;
	private Bitmap bitmap_areticle2;
	private Bitmap bitmap_pic;
	private TextView textview_scanninglog_item ;
	private Context myContext ; 

	public ScanningLogItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context ;
		initView();
	}

	public ScanningLogItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context  ;
		initView();
	}
	
	public ScanningLogItemView(Context context) {
		super(context);
		myContext = context ;
		initView();
	}
	
	private void initView(){
		// Inflating with this as the root attaches the layout's children directly to this view.
		// The returned view is therefore this layout, and the lookups below search it.
		View view = LayoutInflater.from(myContext).inflate(R.layout.scanninglog_item, this);
		imagview_scanninglog_item = (ImageView) view.findViewById(R.id.imagview_scanninglog_item) ;  
		textview_scanninglog_item = (TextView) view.findViewById(R.id.textview_scanninglog_item) ;
	}
	
	public void setData(ScanningResult scanningResult){
		if(scanningResult != null){
			//  type  1  视频2  音频  3 地图  4  图文  5  只有文章  6  图片。
			if(!TextUtils.isEmpty(scanningResult.type)){
				// The type arrives as a string. For example, "3" parses to 3 and selects the map
				// icon, while a number outside 1 to 6 matches no case and keeps the current icon.
				int type = Integer.parseInt(scanningResult.type) ;
				switch (type) {
				case 1:
					imagview_scanninglog_item.setBackgroundResource(R.drawable.vedio); // 视频。
					break;
				case 2:
					imagview_scanninglog_item.setBackgroundResource(R.drawable.music); // 音频。
					break;
				case 3:
					imagview_scanninglog_item.setBackgroundResource(R.drawable.map_4141);//地图。
					break;
				case 4:
					imagview_scanninglog_item.setBackgroundResource(R.drawable.article);// 文章。
					break;
				case 5:
					imagview_scanninglog_item.setBackgroundResource(R.drawable.article2);// 文章。
					break;
				case 6:
					imagview_scanninglog_item.setBackgroundResource(R.drawable.pic);// 图片。
					break;
				}
			}
			if(!TextUtils.isEmpty(scanningResult.title)){
				textview_scanninglog_item.setText(scanningResult.title);
			}
		}
	}
}
