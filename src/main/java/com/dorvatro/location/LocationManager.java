/*
 * Wraps one Baidu LocationClient behind a lazily created singleton. start creates and starts the
 * client once, using options built in the constructor. requestLocation turns GPS on, lets the
 * caller edit the shared options and asks for a fix, while stop turns GPS off again. Each accepted
 * result is stored as the last location and passed to every registered listener under the lock
 * that also guards add and remove.
 */
package com.dorvatro.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.cng.core.util.Logger;
import com.dorvatro.AppContext;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {

	static final String TAG = LocationManager.class.getSimpleName();

	private static LocationManager instance = null;
	private static BDLocation lastLocation;
	private Object lock = new Object();
	private List<LocationCallback> listeners = new ArrayList<LocationCallback>();
	private static LocationClientOption clientOption;
	private static LocationClient locationClient;
	private LocationReceiver receiver;
	private Context context;
	/**
	 * stop does not reset this flag, so start has no effect after the first call.
	 */
	private boolean started;

	private LocationManager() {
		if (receiver == null)
			receiver = new LocationReceiver();

		clientOption = new LocationClientOption();
		clientOption.setLocationMode(LocationMode.Hight_Accuracy);
		clientOption.setOpenGps(false);
		clientOption.setAddrType("details");
		clientOption.setIsNeedAddress(true);
		clientOption.setNeedDeviceDirect(false);
		clientOption.setProdName("example_magazine" + AppContext.productSuffix);
	}

	public void start(Context context) {
		if (!started) {
			this.context = context;
			locationClient = new LocationClient(this.context);
			locationClient.registerLocationListener(receiver);
			locationClient.setLocOption(clientOption);
			locationClient.start();
			started = true;
		}
	}

	public static LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}

	/**
	 * configure runs after GPS is enabled, so the callback can change that choice. Without a prior
	 * start, the options are changed but no request is made.
	 */
	public void requestLocation(LocationCallback callback) {
		clientOption.setOpenGps(true);
		callback.configure(clientOption);
		if (locationClient != null) {
			locationClient.setLocOption(clientOption);
			locationClient.requestLocation();
		}
	}

	/**
	 * This only disables GPS in the options, and the client keeps running.
	 */
	public void stop() {
		clientOption.setOpenGps(false);
		if (locationClient != null) {
			locationClient.setLocOption(clientOption);
		}
	}

	public void addListener(LocationCallback listener) {
		synchronized (lock) {
			listeners.add(listener);
		}
	}

	public void removeListener(LocationCallback listener) {
		synchronized (lock) {
			listeners.remove(listener);
		}
	}

	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				Logger.log(TAG, "onReceiveLocation---:" + location.getLocType());
				int locType = location.getLocType();
				// type 68: offline result after a network failure, only accepted on a cell change
				if (locType == 68) {
					if (!location.isCellChangeFlag())
						return;
				}
				// Apart from type 68, only GPS, network and offline results pass, and every other
				// type is dropped without notifying anyone.
				if (!isValidLocType(locType))
					return;
				
				lastLocation = location;
				// Listeners run while the lock is held, so add and remove calls from other threads
				// wait until every listener has returned.
				synchronized (lock) {
					for (LocationCallback listener : listeners) {
						if (listener != null)
							listener.onLocationReceived(location);
					}
				}
			}
		}

	}

	private static boolean isValidLocType(int locType) {
		return locType == BDLocation.TypeGpsLocation
				|| locType == BDLocation.TypeNetWorkLocation
				|| locType == BDLocation.TypeOffLineLocation
				|| locType == 68;
	}

}
