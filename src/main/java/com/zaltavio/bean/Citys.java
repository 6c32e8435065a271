/*
 * Middle level of the region tree: holds one city's id and name and parses its "county" array into
 * County children, and Provinces collects these cities.
 */
package com.zaltavio.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Citys extends BaseBean<Citys> {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	/**
	 * Entries are only appended, so calling parseJSON twice on one instance doubles the list.
	 */
	public List<County> list = new ArrayList<County>();

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public Citys parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			// A missing key yields an empty string, since optString defaults to "".
			id = inputJsonObj.optString("id");
			name = inputJsonObj.optString("name");
			JSONArray countyArray = inputJsonObj.optJSONArray("county");
			if (countyArray != null && countyArray.length() > 0) {
				for (int i = 0; i < countyArray.length(); i++) {
					County item = new County();
					item.parseJSON(countyArray.optJSONObject(i), context);
					if (item != null) {
						list.add(item);
					}
				}
			}
		}
		return this;
	}

}
