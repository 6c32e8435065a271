// Stand-in for the old AMap location SDK (not the SDK): reports one fix taken from system properties to each listener.
package com.amap.mapapi.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private static LocationManagerProxy instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, Runnable> pending = new HashMap<LocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) instance = new LocationManagerProxy();
        return instance;
    }

    public String getBestProvider(Criteria criteria, boolean enabledOnly) {
        // Always answers gps whatever the criteria and enabledOnly, where the SDK picks among the
        // device's providers.
        return "gps";
    }

    /** Posts one fix (stub.location.lat / stub.location.lng, default 39.9042 / 116.4074) on the main looper. */
    public void requestLocationUpdates(final String provider, long minTime, float minDistance, final LocationListener listener) {
        // The minTime and minDistance arguments are ignored and only one fix is posted, whereas
        // the SDK keeps reporting until removeUpdates.
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override public void run() {
                pending.remove(listener);
                Location fix = new Location(provider != null ? provider : "gps");
                fix.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "39.9042")));
                fix.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "116.4074")));
                fix.setAccuracy(30f);
                fix.setTime(System.currentTimeMillis());
                listener.onLocationChanged(fix);
            }
        };
        pending.put(listener, report);
        handler.post(report);
    }

    public void removeUpdates(LocationListener listener) {
        Runnable report = pending.remove(listener);
        if (report != null) handler.removeCallbacks(report);
    }
}
