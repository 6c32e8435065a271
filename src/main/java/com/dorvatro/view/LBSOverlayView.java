/*
 * Map overlay bubble for a coordinate that either lists the articles at that spot or previews a
 * single picture entry. The constructor inflates the layout into this view and fetches a shared
 * article popup. setData picks one of two layouts from the bean's cid, and onClick acts on
 * whichever layout was tapped, opening the popup list or a detail screen. The context must be an
 * LBSActivity for the popup cast. Callers set curGeoLat and curGeoLng so the detail screen
 * receives the viewer's position.
 */
package com.dorvatro.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.activity.LBSActivity;
import com.dorvatro.activity.MoreBeautifulShotDetailActivity;
import com.dorvatro.bean.CoordinateInfo;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.util.ArrayList;

public class LBSOverlayView extends LinearLayout implements View.OnClickListener{

	private Activity context;
	public CoordinateInfo locationBean;
	public String articleId;
	public ArticlePopView1 article_popwindow;
	private View view;
	private TextView item_overlay_text_name;
	private LinearLayout linlayout_more_beautiful_item;
	private LinearLayout item_overlay_linear_2;
	private ImageView imageview_more_beautiful_item;
	private ImageView imageview_more_beautiful_item_left;
	private TextView textview_more_beautiful_item;
	public double curGeoLat;
	public double curGeoLng;
	/**
	 * Reused buffer for getLocationOnScreen, filled in setPopLocal.
	 */
	private int[] location_screen = new int[2];
	/**
	 * Popup position, computed by setPopLocal just before the popup is shown.
	 */
	int popX=0;
	int popY=0;
	private View.OnClickListener clickListener = null;
    OverlayOnClickListener listener;
    /**
     * Callback type for article taps; the listener is stored by the setOnClickListener overload.
     */
    public interface OverlayOnClickListener {
        public void overlayOnClickListener(View v, ArrayList<MagazineDirectoryInfo.DirItem> articleList);
    }

	
	public LBSOverlayView(Activity context) {
		super(context);
		this.context = context;
		initView(); 
	}

	public void setCurGeoLat(double curGeoLat) {
		this.curGeoLat = curGeoLat;
	}
	public void setCurGeoLng(double curGeoLng) {
		this.curGeoLng = curGeoLng;
	}

	/**
	 * A null bean or an empty cid leaves the view as it was. A cid of "0" selects the picture
	 * layout; any other cid selects the article layout, which needs a non-null, non-empty
	 * articleList.
	 */
	public void setData(CoordinateInfo bean) {
		if(bean!=null){
			locationBean = bean;
			if (!TextUtils.isEmpty(bean.cid)) {
				if("0".equals(bean.cid)){ //	布局切换为大图
					item_overlay_linear_2.setVisibility(View.GONE); 
					linlayout_more_beautiful_item.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(bean.coordinate)){
						textview_more_beautiful_item.setText(bean.coordinate);
					}else{
						textview_more_beautiful_item.setText("");
					}
					
					DisplayImageOptions options = new DisplayImageOptions.Builder() 
					.showStubImage(R.drawable.loading_bg_294_164)
					.showImageForEmptyUri(R.drawable.loading_bg_294_164)
					.cacheOnDisc()
					.build();
					// The placeholder shows while the image loads and when the URL is empty; the
					// image is cached on disc.
					ImageLoader.getInstance().displayImage(bean.img, imageview_more_beautiful_item, options);
				}
				else{ //还是文章类型
					linlayout_more_beautiful_item.setVisibility(View.GONE); 
					item_overlay_linear_2.setVisibility(View.VISIBLE);  
					int s = locationBean.articleList.size();
					// Example: three articles give the text "这里有3篇文章", while exactly one article
					// shows that article's title.
					if(s>1){
						item_overlay_text_name.setText("这里有"+s+"篇文章");
					}else{
						item_overlay_text_name.setText(locationBean.articleList.get(0).title);
					}
				}
			}
		}
	}

	@SuppressWarnings("unused")
	private void initView(){
		// Inflating with this as root attaches the layout at once, so no addView is needed.
		view = LayoutInflater.from(context).inflate(R.layout.item_overlay_view, this);
		 
		item_overlay_text_name = (TextView) view.findViewById(R.id.item_overlay_text_name);
		// Shared popup instance; the cast requires the hosting activity to be an LBSActivity.
		article_popwindow = ArticlePopView1.getInstance((LBSActivity)context);
		
		item_overlay_linear_2 = (LinearLayout) view.findViewById(R.id.item_overlay_linear_2);
		item_overlay_linear_2.setOnClickListener(this);
		
		linlayout_more_beautiful_item = (LinearLayout) view.findViewById(R.id.linlayout_more_beautiful_item);
		
		linlayout_more_beautiful_item.setOnClickListener(this);
		imageview_more_beautiful_item = (ImageView) view.findViewById(R.id.imageview_more_beautiful_item);
		imageview_more_beautiful_item_left = (ImageView) view.findViewById(R.id.imageview_more_beautiful_item_left);
		textview_more_beautiful_item = (TextView) view.findViewById(R.id.textview_more_beautiful_item);
		imageview_more_beautiful_item_left.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<MagazineDirectoryInfo.DirItem> articles;
		int e=v.getId();
		switch (e){
		   case R.id.item_overlay_linear_2:
			if(locationBean!=null){
			   	if (locationBean.articleList != null) {
					articles = locationBean.articleList;
	               if(articles!=null && !articles.isEmpty()){
	            	   // The popup is rebuilt and filled before its position is computed and it is
	            	   // shown, so it always lists this marker's articles.
	            	   article_popwindow.initView();
	            	   article_popwindow.setData(articles);
	            	   article_popwindow.getPopUpWindow().update();
	            	   setPopLocal(v);
	            	   // Shown over the first child of the activity's content view with
	            	   // NO_GRAVITY, so popX and popY act as offsets from the window's top-left.
	            	   article_popwindow.getPopUpWindow().showAtLocation(((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0), Gravity.NO_GRAVITY, popX, popY); 
	           }
		   	}
		   }
		   break;
		  case R.id.linlayout_more_beautiful_item:
		  case R.id.imageview_more_beautiful_item_left:
			   // Passes the picture entry's URL, title, sharing data and both coordinate pairs to
			   // the detail screen. lat and lng are parsed from strings, so they must hold numbers
			   // or parseDouble throws.
			   Intent intent=new Intent();
			   intent.setClass(context, MoreBeautifulShotDetailActivity.class);
			   intent.putExtra("detailurl", locationBean.url);
			   intent.putExtra("title", locationBean.coordinate);
			   intent.putExtra("shareContent", locationBean.shareContent);
			   intent.putExtra("shareImg", locationBean.shareImg);
			   intent.putExtra("shot_lat", Double.parseDouble(locationBean.lat));
			   intent.putExtra("shot_lng", Double.parseDouble(locationBean.lng));
			   intent.putExtra("cur_lat", curGeoLat);
			   intent.putExtra("cur_lng", curGeoLng);
			   context.startActivity(intent);
		       context.overridePendingTransition(R.anim.infromright, R.anim.outtoleft); 
		   break;
		  default:
		  break;
		}
	}
	
	/**
	 * An overload, not an override: View's own setOnClickListener(View.OnClickListener) still
	 * exists beside it.
	 */
	public void setOnClickListener(OverlayOnClickListener li) {
        listener = li;
    }
	
	@SuppressWarnings("deprecation")
	private void setPopLocal(View v) {
		v.getLocationOnScreen(location_screen);
		
		int v_x = v.getWidth();
		int v_y = v.getHeight();
		
		DisplayMetrics dm = new DisplayMetrics();
		context.getResources().getDisplayMetrics();
		popX = location_screen[0]+v_x/4;
		popY = location_screen[1]+v_y;
	   }
	
}
