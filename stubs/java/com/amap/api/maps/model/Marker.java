// Stand-in for the AMap 3D map SDK (not the SDK): a marker that keeps its options, position, title, object and info window state.
package com.amap.api.maps.model;

public final class Marker {
    /** Stand-in glue (not SDK API): the map that owns the marker and shows its info window. */
    public interface Host {
        /** Returns whether a bubble is now shown for the marker. */
        boolean showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        void remove(Marker marker);

        void moved(Marker marker);
    }

    private final MarkerOptions options;
    private final Host host;
    private LatLng position;
    private float zIndex;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;

    /** Stand-in glue (not SDK API): called by AMap.addMarker. */
    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (!removed) host.moved(this);
    }

    public String getTitle() {
        return options.title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        if (!removed) infoWindowShown = host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            host.hideInfoWindow(this);
        }
    }

    public void remove() {
        if (removed) return;
        hideInfoWindow();
        removed = true;
        host.remove(this);
    }

    public void destroy() {
        remove();
        object = null;
    }
}
