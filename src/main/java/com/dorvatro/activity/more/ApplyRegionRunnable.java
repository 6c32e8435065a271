/*
 * Applies a picked province, city and county to the user being edited, running on the UI thread
 * through UseInfoEditActivity.setRegion. Each level's id is compared with the stored one, and only
 * changed ids are written back. Any change reveals the toolbar's right text so the edit can be
 * saved.
 */
package com.dorvatro.activity.more;

import android.view.View;

import com.dorvatro.bean.RegionInfo;

/**
 * 设置地区信息
 */
class ApplyRegionRunnable implements Runnable {
	final UseInfoEditActivity activity;
	final RegionInfo.ProvincesEntity p;
	final RegionInfo.ProvincesEntity.CitysEntity c;
	final RegionInfo.ProvincesEntity.CitysEntity.CountyEntity d;

	ApplyRegionRunnable(UseInfoEditActivity self, RegionInfo.ProvincesEntity p,
			RegionInfo.ProvincesEntity.CitysEntity c, RegionInfo.ProvincesEntity.CitysEntity.CountyEntity d) {
		this.activity = self;
		this.p = p;
		this.c = c;
		this.d = d;
	}

	@Override
	public void run() {
		// If any of the three levels is null, or the user info has not loaded, nothing changes,
		// not even the label.
		if (p == null || c == null || d == null || activity.userInfo == null) {
			return;
		}
		if (!p.id.equals(this.activity.userInfo.data.province)) {
			this.activity.userInfo.data.province = p.id;
			this.activity.toolbar.setRightTextVisible(View.VISIBLE);
		}
		if (!c.id.equals(this.activity.userInfo.data.city)) {
			this.activity.userInfo.data.city = c.id;
			this.activity.toolbar.setRightTextVisible(View.VISIBLE);
		}
		if (!d.id.equals(this.activity.userInfo.data.county)) {
			this.activity.userInfo.data.county = d.id;
			this.activity.toolbar.setRightTextVisible(View.VISIBLE);
		}
		// Names are joined with no separator, so names "P", "C" and "D" show as "PCD". The label
		// is refreshed even when no id changed.
		String region = p.name + c.name + d.name;
		this.activity.regionText.setText(region);
	}
}
