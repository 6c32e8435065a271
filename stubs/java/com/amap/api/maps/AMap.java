// Stand-in for the AMap 3D map SDK (not the SDK): keeps markers, circles, camera and listeners; draws no tiles.
package com.amap.api.maps;

import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, circles, listeners and the camera in plain fields, with no rendering. Markers
 * report to the map through the Host callback, which tracks the one marker whose bubble is shown
 * and hands that view to MapView. Taps arrive only through MapView.onTap; unlike the SDK's map,
 * nothing else raises marker or map clicks.
 */
public final class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private CameraPosition camera = CameraPosition.builder().target(new LatLng(39.9042, 116.4074)).zoom(10).build();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private Marker infoWindowMarker;

    private final Marker.Host host = new Marker.Host() {
        @Override public boolean showInfoWindow(Marker marker) {
            if (infoWindowMarker != null && infoWindowMarker != marker) infoWindowMarker.hideInfoWindow();
            View bubble = makeInfoWindow(marker);
            if (bubble == null) return false;
            infoWindowMarker = marker;
            view.showInfoWindow(marker, bubble);
            return true;
        }

        @Override public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                view.showInfoWindow(null, null);
            }
        }

        @Override public void remove(Marker marker) {
            markers.remove(marker);
        }

        @Override public void moved(Marker marker) {
            if (marker == infoWindowMarker) view.requestLayout();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker and circle. */
    public void clear() {
        for (Marker marker : new ArrayList<Marker>(markers)) marker.remove();
        circles.clear();
    }

    /** Moves the camera at once (no animation), then reports the move as finished. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        camera = update.applyTo(camera, view.widthForCamera(), view.heightForCamera());
        view.requestLayout();
        if (callback != null) callback.onFinish();
    }

    CameraPosition camera() {
        return camera;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    /** A tap at view pixel (x, y): the nearest marker within {@code radiusPx} is clicked, otherwise the map. */
    void onTap(float x, float y, float radiusPx) {
        Marker hit = null;
        double best = radiusPx;
        for (Marker marker : markers) {
            if (marker.getPosition() == null) continue;
            float[] p = view.toScreen(marker.getPosition());
            double d = Math.hypot(p[0] - x, p[1] - y);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) hit.showInfoWindow();
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(view.fromScreen(x, y));
        }
    }

    private View makeInfoWindow(final Marker marker) {
        View bubble = null;
        if (infoWindowAdapter != null) {
            bubble = infoWindowAdapter.getInfoWindow(marker);
            if (bubble == null) bubble = infoWindowAdapter.getInfoContents(marker);
        }
        // Without an adapter, the fallback bubble shows only the marker's title as plain text; the
        // SDK's default info window also shows the snippet.
        if (bubble == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            bubble = text;
        }
        if (bubble != null) {
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
        }
        return bubble;
    }
}
