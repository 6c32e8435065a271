/*
 * Map marker bubble that shows a location's name. When tapped, it either hands the tap to a
 * caller's listener or launches route navigation from the current position to that location. The
 * constructor taking a LocationInfo inflates the bubble and wires the inner view's clicks to
 * onClick. The caller must set curGeoLat and curGeoLng before a tap, because they start at 0.0 and
 * serve as the route's start.
 */
package com.dorvatro.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.dorvatro.R;
import com.dorvatro.bean.LocationInfo;
import com.dorvatro.utils.PublicUtils;

/**
 * 加油站大头针自定义气泡效果
 */
public class FlagOverlayView extends LinearLayout implements
		View.OnClickListener {
	private static final String TAG = "FlagOverlayView";
	private Activity context;
	public LocationInfo locationBean;
	public String articleId;
	private View view;
	private TextView item_overlay_text_name;
	public LinearLayout linlayout_more_beautiful_item;
	public LinearLayout item_overlay_linear_2;
	public double curGeoLat;
	public double curGeoLng;
	private View.OnClickListener clickListener = null;

	@SuppressWarnings("unused")
	private FlagOverlayView(Activity context) {
		super(context);
		this.context = context;
		init();
	}

	public FlagOverlayView(Activity context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlagOverlayView(Activity context, LocationInfo bean) {
		super(context);
		this.context = context;
		locationBean = bean;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.item_overlay_view,
				null);
		item_overlay_text_name = (TextView) view.findViewById(R.id.item_overlay_text_name);
		// locationBean must be non-null here; the LocationInfo constructor assigns it before
		// calling init.
		item_overlay_text_name.setText(locationBean.getName());
		// Clicks are taken on the inflated child, not on this layout, because setOnClickListener
		// below is overridden to store the listener instead of registering it.
		view.setOnClickListener(this);
		linlayout_more_beautiful_item = (LinearLayout) view.findViewById(R.id.linlayout_more_beautiful_item);
		item_overlay_linear_2 = (LinearLayout) view.findViewById(R.id.item_overlay_linear_2);
		// Only the plain name row is shown; the large-picture row stays hidden.
		linlayout_more_beautiful_item.setVisibility(View.GONE);  
		item_overlay_linear_2.setVisibility(View.VISIBLE);  
		addView(view);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (clickListener == null) {
			new GeoPoint(curGeoLat, curGeoLng, true);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// If the checked map app is installed, its own route scheme is used with start and
			// destination coordinates, and the destination name is URL-encoded. setPackage makes
			// only that app receive the intent.
			if(PublicUtils.checkPackage("com.autonavi.minimap", context)){
				intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&"
						+ "slat="+curGeoLat+"&slon="+curGeoLng+"&sname=我的位置&"
						+ "dlat="+locationBean.getLatitude()+"&dlon="+locationBean.getLongitude()+"&dname="+Uri.encode(locationBean.getName())+"&"
						+ "dev=0&m=0&t=2&showType=1"));   
				intent.setPackage("com.autonavi.minimap");
			}else {
				// Otherwise a web route URL with the same two points is opened by whatever handles
				// http links.
				intent.setData(Uri
					.parse("http://mo.amap.com/?from="
							+ curGeoLat+","+curGeoLng+"&to="
							+ locationBean.getLatitude()+","+locationBean.getLongitude()+"&type=0&opt=1&dev=1"));
			}
			
			context.startActivity(intent);

		} else {
			clickListener.onClick(v);
		}
	}

}
