// Stand-in for the AMap 3D map SDK (not the SDK): a plain FrameLayout holding the map state; draws no tiles.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Holds the map state in a plain FrameLayout. It adds the info-window view as a child, places it
 * above its marker in onLayout, and turns short taps into AMap.onTap. Unlike the SDK's map view,
 * no drag or pinch gesture here pans or zooms the camera; only AMap.animateCamera moves it.
 */
public class MapView extends FrameLayout {
    static final double TILE = 256;
    static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    private final AMap map;
    private final int touchSlop;
    private Marker infoWindowMarker;
    private View infoWindow;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedState) {
        if (savedState != null && savedState.containsKey("stub.map.lat")) {
            map.restoreCamera(CameraPosition.builder()
                    .target(new LatLng(savedState.getDouble("stub.map.lat"), savedState.getDouble("stub.map.lng")))
                    .zoom(savedState.getFloat("stub.map.zoom")).build());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.camera();
        outState.putDouble("stub.map.lat", camera.target.latitude);
        outState.putDouble("stub.map.lng", camera.target.longitude);
        outState.putFloat("stub.map.zoom", camera.zoom);
    }

    /**
     * Left empty, like onPause and onLowMemory. The SDK's MapView needs these lifecycle calls to
     * drive its map rendering, but here there is none to pause or resume.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        if (infoWindowMarker != null) infoWindowMarker.hideInfoWindow();
    }

    void showInfoWindow(Marker marker, View bubble) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindowMarker = marker;
        infoWindow = bubble;
        if (bubble != null) {
            if (bubble.getParent() instanceof ViewGroup) ((ViewGroup) bubble.getParent()).removeView(bubble);
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoWindowMarker != null && infoWindowMarker.getPosition() != null) {
            float[] p = toScreen(infoWindowMarker.getPosition());
            int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
            int x = Math.round(p[0]) - w / 2, y = Math.round(p[1]) - h;
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    map.onTap(event.getX(), event.getY(), 24 * getResources().getDisplayMetrics().density);
                }
                return true;
            default:
                return true;
        }
    }

    int widthForCamera() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int heightForCamera() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Web Mercator: a point to view pixels for the current camera. */
    float[] toScreen(LatLng point) {
        CameraPosition camera = map.camera();
        double scale = TILE * Math.pow(2, camera.zoom);
        double dx = (worldX(point.longitude) - worldX(camera.target.longitude)) * scale;
        double dy = (worldY(point.latitude) - worldY(camera.target.latitude)) * scale;
        return new float[] {(float) (widthForCamera() / 2.0 + dx), (float) (heightForCamera() / 2.0 + dy)};
    }

    LatLng fromScreen(float x, float y) {
        CameraPosition camera = map.camera();
        double scale = TILE * Math.pow(2, camera.zoom);
        double wx = worldX(camera.target.longitude) + (x - widthForCamera() / 2.0) / scale;
        double wy = worldY(camera.target.latitude) + (y - heightForCamera() / 2.0) / scale;
        return new LatLng(latitudeOf(wy), longitudeOf(wx));
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double worldX) {
        return worldX * 360 - 180;
    }

    static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
