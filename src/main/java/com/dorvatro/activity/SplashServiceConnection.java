/*
 * Service connection used by the splash screen: once bound to the sync data service, it requests
 * update, style and region data in that order, and it ignores disconnection.
 */
package com.dorvatro.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorvatro.service.SyncDataService;

class SplashServiceConnection implements ServiceConnection {

    final SplashActivity activity;

    SplashServiceConnection(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be the service's LocalBinder, or this cast throws.
        final SyncDataService service2 = ((SyncDataService.LocalBinder) service).getService();
        service2.requestUpdateData();
        service2.requestStyleData();
        service2.requestRegionData();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

}
