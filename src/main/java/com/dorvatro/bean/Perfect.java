/*
 * Holds the id and favourite count from a like reply's data block, both kept as strings.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class Perfect extends BaseBean<Perfect> {

	private static final long serialVersionUID = 1L;

	public String id;
	public String fav_count;

	/**
	 * Missing keys give empty strings; a null input changes nothing and still returns this.
	 */
	@Override
	public Perfect parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			id = inputJsonObj.optString("id");
			fav_count = inputJsonObj.optString("fav_count");
		}

		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
