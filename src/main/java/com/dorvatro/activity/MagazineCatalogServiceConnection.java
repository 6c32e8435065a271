/*
 * Service connection that gives the catalog activity a direct reference to the sync data service
 * once binding succeeds, and clears it when the service disconnects.
 */
package com.dorvatro.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorvatro.service.SyncDataService;

// 绑定服务
class MagazineCatalogServiceConnection implements ServiceConnection {
    final MagazineCatalogActivity activity;

    MagazineCatalogServiceConnection(MagazineCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast works only when the service runs in this process and returns its LocalBinder,
        // which then yields the service object itself.
        SyncDataService.LocalBinder binder = (SyncDataService.LocalBinder)service;
        activity.syncService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field makes the pay handler skip downloads until the service binds again.
        activity.syncService = null;
    }
}
