/*
 * Parses an ad reply: a list of Splash_AD entries from ad_list, plus records_count, duration and
 * version kept as strings.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Picture_AD extends BaseBean<Picture_AD> {

	private static final long serialVersionUID = 1L;

	/**
	 * Only added to and never cleared, so parsing twice on one instance collects entries from both
	 * calls.
	 */
	public List<Splash_AD> ad_list = new ArrayList<Splash_AD>();
	public String records_count;
	public String duration;
	public String version;

	/**
	 * A null input returns this unchanged. The three text fields are read after the list and are
	 * empty strings when absent.
	 */
	@Override
	public Picture_AD parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			JSONArray ad_listJSONArray = inputJsonObj.optJSONArray("ad_list");
			if (ad_listJSONArray != null && ad_listJSONArray.length() > 0) {
				for (int i = 0; i < ad_listJSONArray.length(); i++) {
					JSONObject ad_listItemJSONObject = ad_listJSONArray
							.optJSONObject(i);
					// Elements of ad_list that are not objects are skipped rather than added.
					if (ad_listItemJSONObject != null) {
						Splash_AD ad_list_item = new Splash_AD();
						ad_list_item.parseJSON(ad_listItemJSONObject, context);
						if (ad_list_item != null) {
							ad_list.add(ad_list_item);
						}
					}
				}
			}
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
