/*
 * Receives the province, city and county picked in the region dialog opened from
 * UseInfoEditActivity and passes them unchanged to setRegion, which applies them on the UI thread.
 */
package com.dorvatro.activity.more;

import com.dorvatro.bean.RegionInfo;
import com.dorvatro.view.RegionSelectDialog;

/**
 * 地区选择监听器
 */
class RegionPickListener implements RegionSelectDialog.OnRegionSelectedListener {
     final UseInfoEditActivity activity;
    
    RegionPickListener(UseInfoEditActivity activity) {
    	this.activity=activity;
	}
	@Override
    public void onRegionSelected(RegionInfo.ProvincesEntity p, RegionInfo.ProvincesEntity.CitysEntity c,
            RegionInfo.ProvincesEntity.CitysEntity.CountyEntity d) {
        activity.setRegion(p, c, d);
    }
	
}
