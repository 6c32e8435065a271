// Stand-in for the AMap 3D map SDK (not the SDK): keeps the map's control settings (no controls are drawn).
package com.amap.api.maps;

public final class UiSettings {
    private boolean compassEnabled, zoomControlsEnabled = true;
    private int logoPosition;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
