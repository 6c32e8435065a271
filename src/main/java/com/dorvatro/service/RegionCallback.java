/*
 * Handles the region request from SyncDataService.requestRegionData: a non-empty response is
 * stored URL-encoded in preferences and also written to area.json through ShopUtils, while start,
 * failure and empty responses change nothing.
 */
package com.dorvatro.service;

import android.text.TextUtils;

import com.dorvatro.utils.SharedPreferencesUtil;
import com.zaltavio.utils.ShopUtils;

class RegionCallback implements com.cng.core.net.RequestCallback{
	
    final SyncDataService service;

    RegionCallback(SyncDataService service) {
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
            SharedPreferencesUtil.getInstance().setRegionInfo(response);
            // 兑换商城的地区选择读取 CNG_CITYS/area.json
            ShopUtils.saveDatatoLocalFile(response, "area.json", service);
        }
	}

}
