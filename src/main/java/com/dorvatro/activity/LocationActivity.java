/*
 * Map screen that places markers for a list of locations and for the user's own position. The AMap
 * MapView is forwarded every lifecycle call it needs. Markers are kept in markerLocations, so the
 * info window adapter and clearMarkers can find the Location behind each Marker. The first
 * location fix from the base class is converted and passed to the presenter, whose callbacks come
 * back through runnables posted to the UI thread. Marker, info window and map clicks go to
 * separate listener classes; the back-to-my-location button is handled here with a repeat-click
 * guard.
 */
package com.dorvatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.baidu.location.BDLocation;
import com.dorvatro.R;
import com.dorvatro.bean.Location;
import com.dorvatro.content.LocationMapPresenter;
import com.dorvatro.content.LocationMapView;
import com.dorvatro.contract.LocationView;
import com.dorvatro.fragment.BaseLocationFragment;
import com.dorvatro.utils.LocationConverter;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.InfoWindowView;
import com.dorvatro.view.LoadingDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationActivity extends BaseLocationFragment implements
        View.OnClickListener, AMap.InfoWindowAdapter, LocationView {

    private MapView mapView;
    private TextView distanceView;

    AMap aMap;
    LoadingDialog loadingDialog;

    Marker selectedMarker;
    Marker lastMarker;
    /**
     * Maps each Marker to the Location it stands for; its size also tells hideMarkerInfo whether
     * more than one marker is shown.
     */
    Map<Marker, Location> markerLocations = new HashMap<Marker, Location>();

    LocationMapView locationPresenter;

    private long lastClickTime = 0l;  //上一次点击时间
    private final int minClickInterval = 200;
    private InfoWindowView infoWindowView;

    public static void start(Context context, List<Location> list) {
        Intent intent = new Intent(context, LocationActivity.class);
        // The cast requires an ArrayList of Parcelable Location objects; any other List type
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra("location", (ArrayList<? extends Parcelable>) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // AMap's MapView must receive onCreate with the saved state from its host, along with the
        // other lifecycle calls forwarded below.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedMarker != null) {
            selectedMarker = null;
        }
        if (aMap != null) {
            // Overlays are cleared before the MapView is destroyed, then both references are
            // dropped, and the marker map is emptied last.
            aMap.clear();
            aMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        markerLocations.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        mapView = (MapView) findViewById(R.id.mapview_location);
        aMap = mapView.getMap();
        loadingDialog = new LoadingDialog(this);
        distanceView = (TextView) findViewById(R.id.textview_distance);
        initUiSettings();
    }

    /**
     * 初始化地图UI设置
     */
    private void initUiSettings() {
        UiSettings uiSettings = aMap.getUiSettings();
        // Compass and zoom buttons are turned off, leaving gestures for map control.
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoPosition(0);
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected void initData() {
        locationPresenter = new LocationMapPresenter(this);
    }

    @Override
    protected void initListeners() {
        CngToolbar toolBar = (CngToolbar) findViewById(R.id.tool_bar);
        toolBar.setLeftClick(new LocationFinishListener(this));
        toolBar.setRightClick(new LocationBalloonClickListener(this));
        findViewById(R.id.imageview_location_myself).setOnClickListener(this);//回到当前位置按钮
        aMap.setOnMarkerClickListener(new LocationMarkerClickListener(this));
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(new LocationInfoWindowListener(this));
        aMap.setOnMapClickListener(new LocationMapClickListener(this));
    }

    /**
     * 隐藏点击标记的信息
     */
    final void hideMarkerInfo() {
        // With a single marker the distance line stays visible after its info window closes; it is
        // hidden only when more than one marker is shown.
        if (lastMarker != null) {
            lastMarker.hideInfoWindow();
            if (markerLocations.size() > 1) {//多个标记
                distanceView.setVisibility(View.GONE);
            }
        }
    }

    private boolean locationReceived = false;
    @Override
    public void onLocationReceived(BDLocation location) {
        if (!locationReceived) {
            // The flag is set before conversion, so only the first callback is ever used, whatever
            // it holds; the presenter null check covers a fix arriving before initData.
            locationReceived = true;
            AMapLocation loc = LocationConverter.toAMapLocation(location);
            if (locationPresenter != null) {
                locationPresenter.showCurrentLocation(loc);
            }
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(new LocationToastRunnable(this, message));
    }

    @Override
    public void showLoading() {
        runOnUiThread(new LocationShowProgressRunnable(this));
    }

    @Override
    public void hideLoading() {
        // Unlike showLoading, this is not posted to the UI thread; it skips the dismiss once the
        // activity is finishing.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLocationUpdated(AMapLocation location) {
        runOnUiThread(new LocationUpdateMarkerRunnable(this, location));
    }

    @Override
    public void onMapCenterChanged(LatLng location) {
        runOnUiThread(new LocationFitBoundsRunnable(this));
    }

    @Override
    public void showLocations(List<Location> list) {
        runOnUiThread(new LocationMarkerRunnable(this, list));
    }

    /**
     * 清除所有标记
     */
    final void clearMarkers() {
        // Each marker is removed from the map and destroyed before the entries are cleared.
        if (markerLocations != null && markerLocations.size() > 0) { //map不为null,且有标记在其中
            Set<Marker> markers = markerLocations.keySet();
            for (Marker marker : markers) {
                marker.remove();
                marker.destroy();
            }
        }
        markerLocations.clear();
    }

    /**
     * 展示距离
     */
    @Override
    public void showDistance(float distance) {
        // The value is divided by 1000 and shown with at most three fraction digits in the default
        // locale, e.g. 2500 gives 2.5 and 1234 gives 1.234.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(3);
        distanceView.setText(String.format(getString(R.string.str_location_distance), format.format(distance / 1000)));
        distanceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDistance() {
        distanceView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Presses too soon after the last accepted one are dropped; lastClickTime changes only on
        // accepted presses, so rapid taps do not extend the wait.
        if (TimeUtils.isWithinOneSecond(lastClickTime)) {
            //快速点击不做处理
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        switch (v.getId()) {
            case R.id.imageview_location_myself: //回到当前位置按钮
                hideMarkerInfo();
                // Any open info window is closed before the presenter recentres on the current
                // position.
                locationPresenter.moveToCurrentLocation();
                break;
        }

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is built on every call; a marker with no entry in markerLocations gets a view
        // with no text set.
        this.infoWindowView = new InfoWindowView(this.getContext());
        Location loc = markerLocations.get(marker);
        if (loc != null) {
            this.infoWindowView.setText(loc.name);
        }
        return this.infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is fine because getInfoWindow always returns a view, which AMap uses
        // for the whole window.
        return null;
    }

}
