// Stand-in for the Baidu location SDK (not the SDK): on start() and on each requestLocation() it reports one fix taken from system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Runnable report = new Runnable() {
        @Override public void run() {
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) listener.onReceiveLocation(fix);
        }
    };
    /**
     * The option is stored but never read, so no repeated fixes follow a scan span as in the SDK.
     */
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** 0 when a fix was queued, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    /** stub.location.lat / .lng / .address (default 39.9042, 116.4074, 北京市东城区), plus .province/.city/.district. */
    private static BDLocation currentFix() {
        BDLocation fix = new BDLocation();
        // Every fix is reported as a GPS fix with a 30 m radius, whatever the option asks for.
        fix.locType = BDLocation.TypeGpsLocation;
        fix.latitude = Double.parseDouble(System.getProperty("stub.location.lat", "39.9042"));
        fix.longitude = Double.parseDouble(System.getProperty("stub.location.lng", "116.4074"));
        fix.radius = 30f;
        fix.address = System.getProperty("stub.location.address", "北京市东城区");
        fix.province = System.getProperty("stub.location.province", "北京市");
        fix.city = System.getProperty("stub.location.city", "北京市");
        fix.district = System.getProperty("stub.location.district", "东城区");
        fix.cityCode = System.getProperty("stub.location.citycode", "131");
        fix.country = System.getProperty("stub.location.country", "中国");
        return fix;
    }
}
