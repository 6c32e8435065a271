/*
 * Activity base that receives location updates only while in the foreground. onResume registers it
 * with the shared LocationManager and requests a fix; onPause unregisters it and stops the
 * manager. configure fills the client options with high-accuracy mode, gcj02 coordinates, GPS on
 * and detailed addresses, and leaves a null option untouched.
 */
package com.dorvatro.fragment;

import com.baidu.location.LocationClientOption;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.location.LocationCallback;
import com.dorvatro.location.LocationManager;

public abstract class BaseLocationFragment extends BaseActivity implements LocationCallback {

    @Override
    public void onResume() {
        super.onResume();
        LocationManager.getInstance().addListener(this);
        LocationManager.getInstance().requestLocation(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationManager.getInstance().removeListener(this);
        LocationManager.getInstance().stop();
    }

    @Override
    public void configure(LocationClientOption option) {
        if(option != null){
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("gcj02");
            option.setOpenGps(true);
            option.setAddrType("details");
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(false);
        }
    }
}
