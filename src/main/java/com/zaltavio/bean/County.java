/*
 * Leaf of the region tree, filled by Citys: a null object leaves id and name null, and a missing
 * key gives an empty string.
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

public class County extends BaseBean<County> {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public County parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			id = inputJsonObj.optString("id");
			name = inputJsonObj.optString("name");
		}
		return this;
	}

}
