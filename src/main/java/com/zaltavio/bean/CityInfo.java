/*
 * Root of a three-level region tree: parseJSON reads the "provinces" array and builds one
 * Provinces per element, and each of those in turn parses its cities and their counties.
 */
package com.zaltavio.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityInfo extends BaseBean<CityInfo> {

	private static final long serialVersionUID = 1L;
	public List<Provinces> list = new ArrayList<Provinces>();

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public CityInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			JSONArray citysArray = inputJsonObj.optJSONArray("provinces");
			if (citysArray != null && citysArray.length() > 0) {
				for (int i = 0; i < citysArray.length(); i++) {
					Provinces item = new Provinces();
					// A non-object element gives null here; that Provinces then keeps null fields
					// and an empty list, and is still appended.
					item.parseJSON(citysArray.optJSONObject(i), context);
					if (item != null) {
						list.add(item);
					}
				}
			}
		}
		return this;
	}

}
