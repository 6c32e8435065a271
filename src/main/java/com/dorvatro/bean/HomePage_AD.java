/*
 * Parses an ad response. Each object in ad_list becomes a Splash_AD, and the count, display
 * duration and version are then read as strings.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePage_AD extends BaseBean<HomePage_AD> {
	private static final long serialVersionUID = 1L;
	public List<Splash_AD> ad_list;// 广告列表
	public String records_count;// 广告数量
	public String duration;// 停留时长
	public String version;// 广告版本号

	@Override
	public HomePage_AD parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			JSONArray adlistJSONArray = inputJsonObj.optJSONArray("ad_list");
			if (adlistJSONArray != null && adlistJSONArray.length() > 0) {
				// The list is created only when ad_list has entries, so it stays null for an empty
				// or missing array. Repeated parses append to the same list.
				if (ad_list == null) {
					ad_list = new ArrayList<Splash_AD>();
				}
				for (int i = 0; i < adlistJSONArray.length(); i++) {
					JSONObject adlistItemJSONObject = adlistJSONArray
							.optJSONObject(i);
					// Elements that are not objects are skipped.
					if (adlistItemJSONObject != null) {
						Splash_AD splash_AD = new Splash_AD();
						splash_AD.parseJSON(adlistItemJSONObject, context);
						if (splash_AD != null) {
							ad_list.add(splash_AD);
						}
					}
				}
			}
			// The count and duration are kept as strings; missing keys give empty strings.
			records_count = inputJsonObj.optString("records_count");
			duration = inputJsonObj.optString("duration");
			version = inputJsonObj.optString("version");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
