/*
 * Shows places passed in the launching intent as pins on an AMap map, together with the user's own
 * position, and offers route navigation to one of them. On creation it requests coarse location
 * updates. The first non-null fix marks the user's spot, frames the map around the places and the
 * user, and centers it on the place nearest the middle of that box. Tapping a pin's popup shows
 * the great-circle distance from the user in kilometres. The navigate button opens a route in the
 * AMap app if it is installed, or on its mobile web site otherwise.
 */
package com.dorvatro.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.location.LocationManagerProxy;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.DataItemizedOverlay;
import com.dorvatro.bean.LocationInfo;
import com.dorvatro.bean.MyLocationOverlayProxy;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.view.FlagOverlayView;
import com.lanbelia.network.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapArticelActivity extends MapActivity implements View.OnClickListener {

	private MapView mMapView;
	private MapController mMapController;
	private MyLocationOverlayProxy mLocationOverlay;
	/**
	 * Zero distance and zero time ask the provider for every update it produces; only the first
	 * usable one is acted on.
	 */
	private static final float mLocationUpdateMinDistance = 0.0f;
	private static final long mLocationUpdateMinTime = 0;
	protected static final int FIRST_LOCATION = 1002;
	// 标记
	private View toast;
	// 寻找导航
	private View back;
	private View map;
	private TextView distanceText;

	private LoadingDialog loadingDialog;
	private List<Overlay> overlays;
	private LocationManagerProxy locationManager = null;

	/**
	 * Replaced in getIntentData by the list sent under the "location" extra.
	 */
	private ArrayList<LocationInfo> locations = new ArrayList<LocationInfo>();

	/**
	 * Latitude and longitude spans, in degrees, of the box around the places and the user, later
	 * fed to zoomToSpan; both stay 0 when the list is empty.
	 */
	private double reqLat;
	private double reqLong;
	private GeoPoint point;

	/** 当前定位的geoLat值 */
	protected double geoLat;

	/** 当前定位的geoLng值 */
	protected double geoLng;

	/** 定位之后是否已经定位，只需要定位一次 */
	protected boolean haveLocationed = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.magazine_map_articel);
		setMapMode(MAP_MODE_VECTOR);

		initView();
		getIntentData();
		setData();
	}

	private void setData() {
		myLocation();
	}
	public void myLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		// 查找合适的位置提供者
		Criteria cri = new Criteria();
		// 粗略精度
		cri.setAccuracy(Criteria.ACCURACY_COARSE);
		// 无需海拨
		cri.setAltitudeRequired(false);
		// 无需方位
		cri.setBearingRequired(false);
		// 不允许产生费用
		cri.setCostAllowed(false);
		// 获取最佳位置提供者
		String bestProvider = locationManager.getBestProvider(cri, true);
		loadingDialog = new LoadingDialog(MapArticelActivity.this);
		loadingDialog.setCancelable(true);
		loadingDialog.show("正在定位您的位置...");

		// Updates go to locationListener until onStop removes them.
		locationManager.requestLocationUpdates(bestProvider, mLocationUpdateMinTime, mLocationUpdateMinDistance, locationListener);
	}
	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Dismissed on every callback, including null locations and fixes after the first.
			loadingDialog.dismiss();
			// haveLocationed makes sure the user marker and the place pins are built only once;
			// later fixes are ignored.
			if (!haveLocationed) {
				if (location != null) {
					haveLocationed = true;
					// 取到经纬度
					geoLat = location.getLatitude();
					geoLng = location.getLongitude();
					// 更新当前位置
					Drawable marker1 = getResources().getDrawable(R.drawable.marker_gpsvalid);
					// The user's marker has no popup, so updateViewWithInfo is left empty.
					DataItemizedOverlay<FlagOverlayView> mark = new DataItemizedOverlay<FlagOverlayView>(marker1, MapArticelActivity.this) {
						@Override
						public void updateViewWithInfo(FlagOverlayView pop) {

						}
					};
					GeoPoint point = new GeoPoint(geoLat, geoLng, true);
					OverlayItem item = new OverlayItem(point, null, null);
					item.setMarker(marker1);
					mark.addOverlayItem(item);
					overlays.add(mark);
					// Places are laid out only after geoLat and geoLng are set, because the span,
					// the midpoint and the popup distances all include the user's position.
					setLoacations();
				} else {
					// A null location leaves haveLocationed false, so a later callback or a
					// restart can still try again.
					Toast.makeText(MapArticelActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	private void setLoacations() {
		getReqLatLon(locations);
		addOverlay(locations);
	}

	// 离所有点中点最近的位置
	private GeoPoint mMovePoint;

	/**
	 * Computes the bounding box of all places plus the user, stores its spans in reqLat and
	 * reqLong, and picks as mMovePoint the place nearest the box's center. An empty list returns
	 * at once, leaving the spans at 0 and mMovePoint unchanged.
	 */
	private void getReqLatLon(ArrayList<LocationInfo> locationList) {
		if (locationList.size() == 0) {
			return;
		}
		// The extra slot and the fill mean the last slot always holds the user. Any place with
		// missing or unparsable coordinates also counts as the user's position rather than as 0.
		double[] latitudes = new double[locationList.size() + 1];
		double[] longitudes = new double[locationList.size() + 1];
		Arrays.fill(latitudes, geoLat);
		Arrays.fill(longitudes, geoLng);
		for (int k = 0; k < locationList.size(); k++) {
			try {
				if (locationList.get(k).getLatitude() != null && locationList.get(k).getLongitude() != null) {
					latitudes[k] = Double.parseDouble(locationList.get(k).getLatitude());
					longitudes[k] = Double.parseDouble(locationList.get(k).getLongitude());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each array is sorted on its own, so its minimum is at index 0 and its maximum at the
		// end. For example, user (30, 120) and one place (31, 121) give spans of 1 and 1 and a
		// center of (30.5, 120.5).
		Arrays.sort(latitudes);
		Arrays.sort(longitudes);
		reqLat = Math.abs(latitudes[latitudes.length - 1] - latitudes[0]);
		reqLong = Math.abs(longitudes[longitudes.length - 1] - longitudes[0]);
		double midleLat = latitudes[0] + (latitudes[latitudes.length - 1] - latitudes[0]) / 2;
		double midLong = longitudes[0] + (longitudes[longitudes.length - 1] - longitudes[0]) / 2;
		int curIndex = 0;
		try {
			// With a single place, the search is skipped and curIndex stays 0.
			if (locationList.size() > 1) {
				LocationInfo curLocationBean = locationList.get(0);
				// If the first place can't be parsed, it keeps MAX_VALUE, so any parsable later
				// place wins. Nearness here is the sum of the absolute degree differences.
				double curDistance = Double.MAX_VALUE;
				try {
					curDistance = Math.abs(Double.parseDouble(curLocationBean.getLatitude()) - midleLat)
							+ Math.abs(Double.parseDouble(curLocationBean.getLongitude()) - midLong);
				} catch (Exception e) {
				}

				for (int i = 1; i < locationList.size(); i++) {
					LocationInfo bean = locationList.get(i);
					double dis;
					try {
						dis = Math.abs(Double.parseDouble(bean.getLatitude()) - midleLat)
								+ Math.abs(Double.parseDouble(bean.getLongitude()) - midLong);
					} catch (Exception e) {
						continue;
					}
					if (dis < curDistance) {
						curIndex = i;
						curDistance = dis;
					}
				}

			}
		} catch (Exception e) {
		}
		try {
			// If the chosen place can't be parsed, mMovePoint keeps its earlier value (null at
			// first) and the map is not moved.
			mMovePoint = new GeoPoint(Double.parseDouble(locationList.get(curIndex).getLatitude()), Double.parseDouble(locationList.get(curIndex).getLongitude()),
					true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	private void initView() {
		// -1 means no place is selected; startGooleMap checks for this when more than one place is
		// shown.
		AppContext.curPotion = -1;
		setMapMode(MAP_MODE_VECTOR);
		mMapView = (MapView) findViewById(R.id.magazine_mapview);
		mMapView.setBuiltInZoomControls(true);
		// This is the map view's own overlay list, so adding to it puts an overlay on the map.
		overlays = mMapView.getOverlays();
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		map = findViewById(R.id.magazine_filter);
		map.setOnClickListener(this);
		distanceText = (TextView) findViewById(R.id.magazine_mapview_distance);
	}

	private void getIntentData() {
		// The cast is unchecked; locations becomes whatever the extra holds.
		locations = (ArrayList<LocationInfo>) getIntent().getSerializableExtra("location");
	}

	// 四舍五入函数，传入要舍入的数与要保留的小数位，即可得到
	public Double roundDouble(double val, int precision) {
		Double ret = null;
		try {
			double factor = Math.pow(10, precision);
			// Rounds half up by shifting the decimal point. For example, 3.14159 with precision 2
			// gives floor(314.159 + 0.5) = 314, then 3.14.
			ret = Math.floor(val * factor + 0.5) / factor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 添加多个地图坐标浮动层
	 */
	private void addOverlay(ArrayList<LocationInfo> beanList) {
		Drawable marker = getResources().getDrawable(R.drawable.pin_red);
		// When a popup is shown, it gets the user's position, and distanceText shows the distance
		// to its place rounded to two decimals.
		DataItemizedOverlay<FlagOverlayView> mark = new DataItemizedOverlay<FlagOverlayView>(marker, MapArticelActivity.this) {
			@Override
			public void updateViewWithInfo(FlagOverlayView pop) {
				pop.curGeoLat = geoLat;
				pop.curGeoLng = geoLng;
				distanceText.setVisibility(View.VISIBLE);
				double distance = MapArticelActivity.this.distance(geoLat, geoLng, Double.parseDouble(pop.locationBean.getLatitude()), Double.parseDouble(pop.locationBean.getLongitude()));
				distanceText.setText("距离您当前位置约" + roundDouble(distance, 2) + "Km");
			}
		};
		try {
			for (int i = 0; i < beanList.size(); i++) {
				LocationInfo bean = beanList.get(i);
				FlagOverlayView tipView = new FlagOverlayView(MapArticelActivity.this, bean);
				// Places with a null coordinate get no pin or popup. An unparsable coordinate
				// throws and ends the loop, so later places are not added.
				if (bean.getLatitude() != null && bean.getLongitude() != null) {
					GeoPoint point = new GeoPoint(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()), true);
					// 底部居中
					MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point, 81);
					// Shifts the popup left by 30% of the pin width minus 12 px, and up by the pin
					// height minus 18 px, so it sits above the pin rather than on the point.
					params.x = (int) (params.x - marker.getIntrinsicWidth() * 0.3 + 12);
					params.y = params.y - marker.getIntrinsicHeight() + 18;
					OverlayItem item = new OverlayItem(point, null, null);
					item.setMarker(marker);
					mMapView.addView(tipView, params);
					// Popups start hidden; each one is handed to the overlay paired with its item.
					tipView.setVisibility(View.INVISIBLE);
					if (item != null && tipView != null) {
						mark.addOverlayItemAndInfos(item, tipView);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An overlay with no items is not added.
		if (mark.size() > 0) {
			overlays.add(mark);
		}
		if (mMapController != null) {
			// zoomToSpan takes spans in millionths of a degree, so a span of 1 degree becomes
			// 1,000,000.
			mMapController.zoomToSpan((int) (reqLat * 1E6), (int) (reqLong * 1E6));
		}
		if (mMovePoint != null) {
			mMapController.animateTo(mMovePoint);
		}
	}

	// 计算两点之间的距离
	public double distance(double lat1, double lon1, double lat2, double lon2) {
		// Uses the spherical law of cosines: the central angle in degrees, times 60 nautical miles
		// per degree, times 1.1515 statute miles per nautical mile, times 1.609344 km per mile.
		// For two points 1 degree of latitude apart on one meridian, this gives 60 * 1.1515 =
		// 69.09 miles, about 111.19 km.
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		double miles = dist * 60 * 1.1515;
		return (miles * 1.609344);
	}

	/*:: This function converts decimal degrees to radians : */
	static double deg2rad(double degree) {
		return ((degree / 180) * Math.PI);
	}

	/*:: This function converts radians to decimal degrees : */
	static double rad2deg(double radian) {
		return ((radian * 180) / Math.PI);
	}

	public void startGooleMap() {
		// A latitude of exactly 0 is treated as not yet located, so the button does nothing before
		// the first fix.
		if (geoLat != 0 ) {
			// A single place is the target with no selection needed; otherwise the index in
			// AppContext.curPotion picks the place.
			if (locations != null && locations.size() == 1) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				//判断手机是否存在高德地图客户端
				if (PublicUtils.checkPackage("com.autonavi.minimap", MapArticelActivity.this)) {
					// Route from the user's position to the place, with the place name
					// URI-encoded; without the app, a web route page is opened in its place.
					intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&slat=" + geoLat + "&slon=" + geoLng + "&sname=我的位置&dlat=" + locations.get(0).getLatitude() + "&dlon="
							+ locations.get(0).getLongitude() + "&dname=" + Uri.encode(locations.get(0).getName()) + "&dev=0&m=0&t=2&showType=1"));
					intent.setPackage("com.autonavi.minimap");
				} else {
					intent.setData(Uri.parse("http://mo.amap.com/?from=" + geoLat + "," + geoLng + "&to=" + locations.get(0).getLatitude() + "," + locations.get(0).getLongitude() + "&type=0&opt=1&dev=1"));
				}
				startActivity(intent);
			} else {
				if (AppContext.curPotion == -1) {
					Toast.makeText(this, "请选择位置", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					if (PublicUtils.checkPackage("com.autonavi.minimap", this)) {
						intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&slat="+geoLat+"&slon="+geoLng+"&sname=我的位置&dlat="
								+ locations.get(AppContext.curPotion).getLatitude() + "&dlon=" + locations
								.get(AppContext.curPotion).getLongitude() + "&dname=" + Uri.encode(locations.get(AppContext.curPotion).getName())
								+ "&dev=0&m=0&t=2&showType=1"));
						intent.setPackage("com.autonavi.minimap");
					} else {
						intent.setData(Uri.parse("http://mo.amap.com/?from=" + geoLat + "," + geoLng + "&to="
								+ locations.get(AppContext.curPotion).getLatitude() + "," + locations.get(AppContext.curPotion).getLongitude() + "&type=0&opt=1&dev=1"));
					}
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		case R.id.magazine_filter:
			startGooleMap();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops updates while the activity is hidden; onRestart requests them again only if no fix
		// has been taken.
		locationManager.removeUpdates(locationListener);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!haveLocationed) {
			// Dismisses the dialog from the earlier request before myLocation shows a new one.
			loadingDialog.dismiss();
			myLocation();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view reference is dropped after its drawing cache is cleared.
		mMapView.destroyDrawingCache();
		mMapView = null;
		System.gc();
	}
}
