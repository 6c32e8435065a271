/*
 * Handles the response of SyncDataService.requestUpdateData: a non-empty body first triggers
 * AppContext.handleUpdateInfo and is then stored through setUpdateInfo, while failures and empty
 * bodies are ignored.
 */
package com.dorvatro.service;

import android.text.TextUtils;

import com.dorvatro.AppContext;
import com.dorvatro.utils.SharedPreferencesUtil;

class UpdateCallback implements com.cng.core.net.RequestCallback{
	
    final SyncDataService service;

    UpdateCallback(SyncDataService service) {
    	this.service = service;
    }
    
	@Override
	public void onStart() {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(String response) {
        if(!TextUtils.isEmpty(response)){
            AppContext.handleUpdateInfo(service);

            SharedPreferencesUtil.getInstance().setUpdateInfo(response);
        }
	}

}
