/*
 * Top level of the region tree inside CityInfo: stores a province's id and name and parses its
 * "citys" array into Citys, which in turn parse their counties.
 */
package com.zaltavio.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Provinces extends BaseBean<Provinces> {

	private static final long serialVersionUID = 1L;
	
	public String id;
	public String name;
	public List<Citys> list = new ArrayList<Citys>();
	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public Provinces parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			id = inputJsonObj.optString("id");
			name = inputJsonObj.optString("name");
			JSONArray jsonArray = inputJsonObj.optJSONArray("citys");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Citys item = new Citys();
					// A non-object element arrives as null; that Citys keeps null id and name and
					// is still added.
					item.parseJSON(jsonArray.optJSONObject(i), context);
					if (item != null) {
						list.add(item);
					}
				}
			}
		}
		return this;
	}

}
