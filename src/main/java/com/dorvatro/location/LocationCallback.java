/*
 * Lets a caller adjust client options before a location request and receive the results.
 */
package com.dorvatro.location;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

public interface LocationCallback {
	public void onLocationReceived(BDLocation location);

	public void configure(LocationClientOption clientOption);
}
