/*
 * Draws location data on an AMap map: large markers for coordinates, small markers for the
 * articles of a chosen area, and the user's own position with a surrounding circle. Two lookups
 * from marker to data record, coordinateMarkers and articleMarkers, are the shared state; the
 * info-window adapter and the click listeners use them to decide what a tapped marker is. Each
 * show method replaces one marker set, then fits the camera to the new points plus the
 * own-location marker. The MapView's lifecycle calls are forwarded from the fragment's, and
 * setListener wires the marker, bubble and map click listeners.
 */
package com.dorvatro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.LBSData;
import com.dorvatro.view.ArticleInfoView;
import com.dorvatro.view.InfoWindowView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** LBS地图控件
 *
 */
public class LbsMapFragment extends BaseLoadingFragment implements AMap.InfoWindowAdapter {
    /**
     * Holds the last coordinate bubble built by getInfoWindow; MarkerInfoWindowClickListener
     * anchors the article popup to it.
     */
    InfoWindowView infoWindowView; //气泡布局
    /**
     * Created on the first tap on a multi-article bubble and reused afterwards.
     */
    ArticlePopupWindow articleDialog; //文章列表选择对话框
    /**
     * Set on every marker tap so hideInfoWindow knows which bubble to hide.
     */
    Marker selectedMarker; //当前选中的marker引用

    private AMap map;
    private MapView mapView;
    private Marker myLocationMarker;
    private Circle myLocationCircle;
    private final int animDuration = 200; //地图视角变换的动画时长
    private ArticleInfoView articleInfoView; //文章气泡布局

    /**
     * Maps each coordinate marker to its record; only non-null records are stored, so lookups for
     * keys found here give a non-null value.
     */
    Map<Marker, LBSData.LBSCoordinates> coordinateMarkers = new HashMap<Marker, LBSData.LBSCoordinates>();   //大坐标点
    /**
     * Holds the article markers for the chosen area; showMarkers leaves these in place and
     * showArticles replaces them.
     */
    Map<Marker, LBSData.LBSCoordinates.Article> articleMarkers = new HashMap<Marker, LBSData.LBSCoordinates.Article>(); //小地区的文章点

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mapView must already be assigned by initView before this call.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myLocationMarker = null;
        myLocationCircle = null;
        if (null != map) {
            // Clears the map and destroys the MapView, nulling each so later callbacks that check
            // for null skip them.
            map.clear();
            map = null;
        }
        if (null != mapView) {
            mapView.onDestroy();
            mapView = null;
        }
        coordinateMarkers.clear();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public boolean isRefreshing() { return false; }

    @Override
    protected View getUIView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lbs_map, container, false);
    }

    @Override
    protected void initView(View v) {
        mapView = (MapView) v.findViewById(R.id.mapview_lbs);
        // The AMap instance comes from the MapView and is used by setupUiSettings and setListener,
        // so initView must run before both.
        map = mapView.getMap();
    }

    @Override
    protected void initData(View v) {
        setupUiSettings();
    }

    private void setupUiSettings() {
        UiSettings settings = map.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setLogoPosition(0);
        settings.setZoomControlsEnabled(false);
    }

    @Override
    protected void setListener(View v) {
        // This fragment supplies the bubble views through getInfoWindow.
        map.setInfoWindowAdapter(this); //设置气泡样式的class
        map.setOnInfoWindowClickListener(new MarkerInfoWindowClickListener(this));
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        map.setOnMapClickListener(new MapClickListener(this));
    }

    final void hideInfoWindow(){
        // Nothing happens before the first marker tap.
        if(null != selectedMarker){
            selectedMarker.hideInfoWindow();
        }
    }

    @Override
    protected void destroyUIView() {

    }

    /**
     * 显示定位数据与推荐文章数据
     */
    public void showLbsData(LBSData data, AMapLocation aMapLocation) {
        // The own location is drawn first so showMarkers can include its marker in the camera
        // bounds.
        this.drawMyLocation(aMapLocation);
        this.showMarkers(data, "");
    }

    /**
     * 显示一个城市下的所有数据
     */
    public void showCityData(final LBSData data, String area) {
        // Only the coordinate markers change; the own-location marker and circle stay as drawn
        // earlier.
        this.showMarkers(data, area);
    }


    private void showMarkers(LBSData data, String area) {
        //绑定大坐标
        if (null == data || null == data.coordinates || data.coordinates.size() <= 0) { //对空数据校验
            // Empty or missing data returns before any marker is removed, so the previous markers
            // and camera stay.
            return;
        }
        this.clearCoordinateMarkers();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //如果选中的是当前地区，额外的显示附近文章列表
        if (area.equals(this.getHostContext().getString(R.string.current_city))) {
            if (articleMarkers != null && articleMarkers.size() > 0) {
                for (Marker marker : articleMarkers.keySet()) {
                    builder.include(marker.getPosition());
                }
            }
        }
        BitmapDescriptor markerIcon;
        // Screens taller than 1280 px and wider than 720 px use the big icon. For example,
        // 1920x1080 gets it, but 1280x720 does not because both tests are strict.
        if(AppContext.screenHeight > 1280 && AppContext.screenWidth > 720){
            markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_lbs_poi_big);
        } else {
            markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_lbs_poi);
        }
        for (LBSData.LBSCoordinates coordinate : data.coordinates) {
            // Null entries are skipped, so they get no marker and never enter coordinateMarkers.
            if (coordinate == null) {
                continue;
            }

            LatLng position = new LatLng(coordinate.lat, coordinate.lng);
            builder.include(position);
            MarkerOptions options = new MarkerOptions();
            options.position(position)
                    .draggable(false)
                    .title("大钟寺")
                    .perspective(false)
                    .icon(markerIcon);
            if (map != null) {
                Marker marker = map.addMarker(options);
                // This map entry lets clicks and bubbles find this coordinate's articles.
                coordinateMarkers.put(marker, coordinate);
            }
        }
        if (myLocationMarker != null) {
            builder.include(myLocationMarker.getPosition());
        }
        // Padding 0 fits the points right to the view edges, and the animation runs for
        // animDuration (200 ms).
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
        map.animateCamera(update, animDuration, null);
    }

    /**
     * 调整镜头
     */
    void moveCamera(LatLng position, int level) {
        if (map != null) {
            // Centres on position at the given zoom level with the same 200 ms animation; does
            // nothing once the map is released.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(position).zoom(level).build());
            map.animateCamera(update, animDuration, null);
        }
    }


    /**
     * 移出所有大坐标marker
     */
    private void clearCoordinateMarkers() {
        if (coordinateMarkers != null && coordinateMarkers.size() > 0) {
            // Each marker is removed from the map and destroyed before the lookup is emptied, so
            // no stale key remains.
            for (Marker marker : coordinateMarkers.keySet()) {
                marker.remove();
                marker.destroy();
            }
        }
        coordinateMarkers.clear();
    }

    /**
     * 在地图上标出自己的位置
     */
    private void drawMyLocation(AMapLocation aMapLocation) {
        // A null location leaves the marker and circle unchanged.
        if (aMapLocation != null) {
            LatLng selfPosition = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            if (map != null) {
                // The marker is created once and only moved on later calls.
                if (myLocationMarker == null) {
                    myLocationMarker = map.addMarker(
                            new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker_myself))
                                    .anchor(0.5f, 0.5f)
                                    .setFlat(true)
                    );
                }
                myLocationMarker.setPosition(selfPosition);
                // A z index of 100 draws it above the coordinate and article markers, which set no
                // z index.
                myLocationMarker.setZIndex(100);

                // Radius is in metres: 5000 draws a 5 km ring around the fix. The previous circle
                // is replaced on every call.
                CircleOptions circle = new CircleOptions()
                        .center(selfPosition).radius(5000)
                        .strokeColor(getHostContext().getResources().getColor(R.color.color_lbs_83b6de))
                        .fillColor(getHostContext().getResources().getColor(R.color.color_lbs_2383b6de))
                        .strokeWidth(3);

                if (myLocationCircle != null) {
                    myLocationCircle.remove();
                }
                myLocationCircle = map.addCircle(circle);
            }
        }
    }

    /**
     * 显示地区文章坐标
     */
    public void showArticles(List<LBSData.LBSCoordinates.Article> data, String area) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (area.equals(this.getHostContext().getString(R.string.current_city))) {     //如果选中的是当前地区，额外的显示全部大坐标
            if (coordinateMarkers != null && coordinateMarkers.size() > 0) {
                for (Marker marker : coordinateMarkers.keySet()) {
                    builder.include(marker.getPosition());
                }
            }
        } else {        //否则只显示选中地区的文章列表
            this.clearCoordinateMarkers();
        }

        // This return comes after the coordinate markers may already be cleared. For another area
        // with no articles, only the previous article markers and the own location remain, and the
        // camera does not move.
        if (data == null || data.size() <= 0) {
            return;
        }
        // Previous article markers are replaced only when new data exists.
        this.clearArticleMarkers();

        BitmapDescriptor markerIcon;
        // Uses the same screen-size rule as showMarkers, with the area icon set.
        if(AppContext.screenHeight > 1280 && AppContext.screenWidth > 720){
            markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_area_poi_big);
        } else {
            markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_area_poi);
        }


        // Each article becomes one marker, mapped back to its record for the bubble and click
        // handlers.
        for (LBSData.LBSCoordinates.Article coordinate : data) {
            LatLng position = new LatLng(coordinate.lat, coordinate.lng);
            builder.include(position);
            MarkerOptions options = new MarkerOptions();
            options.position(position)
                    .draggable(false)
                    .title("大钟寺")
                    .perspective(false)
                    .icon(markerIcon);
            if (map != null) {
                Marker marker = map.addMarker(options);
                articleMarkers.put(marker, coordinate);
            }
        }
        if (myLocationMarker != null) {
            builder.include(myLocationMarker.getPosition());
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
        map.animateCamera(update, animDuration, null);
    }

    /**
     * 移出所有文章marker(显示那些文章位置的marker)
     */
    private void clearArticleMarkers() {
        if (articleMarkers != null && articleMarkers.size() > 0) {
            for (Marker marker : articleMarkers.keySet()) {
                marker.remove();
                marker.destroy();
            }
        }
        articleMarkers.clear();
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        View view;
        // A new view is built on each call; storing it in infoWindowView lets the click listener
        // anchor the article popup to the bubble actually shown.
        if (coordinateMarkers.containsKey(marker)) {  //大坐标气泡布局
            infoWindowView = new InfoWindowView(getHostContext());
            final LBSData.LBSCoordinates coordinates = coordinateMarkers.get(marker);
            // More than one article shows the count; one article shows its title, none leaves the
            // bubble empty.
            if (coordinates != null && coordinates.article != null && coordinates.article.size() > 1) {
                infoWindowView.setText(String.format(getString(R.string.lbs_more_articles), coordinates.article.size()));
            } else if (coordinates != null && coordinates.article != null && !coordinates.article.isEmpty()) {
                infoWindowView.setText(coordinates.article.get(0).title);
            }
            view = infoWindowView;
        } else {            //文章位置的marker气泡布局
            // Any marker not in coordinateMarkers takes this branch, including the own-location
            // marker; for that marker the lookup yields null, and the null is passed to setdata.
            articleInfoView = new ArticleInfoView(getHostContext());
            LBSData.LBSCoordinates.Article record = articleMarkers.get(marker);
            articleInfoView.setdata(record);
            view = articleInfoView;
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
