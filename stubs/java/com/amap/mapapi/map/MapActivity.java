// Stand-in for the old AMap 2D map SDK (not the SDK): a plain Activity that keeps the chosen map mode.
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
    public static final int MAP_MODE_VECTOR = 2;

    private int mapMode = MAP_MODE_VECTOR;

    public void setMapMode(int mode) {
        mapMode = mode;
    }
}
