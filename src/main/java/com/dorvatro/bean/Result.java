/*
 * Holds the status block used by the response wrappers, four strings each read with optString and
 * so empty when its key is missing.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class Result extends BaseBean<Result>{
	
	private static final long serialVersionUID = 1L;
	public String result_code;
	public String result_msg;
	public String error_code;
	public String error_msg;

	@Override
	public Result parseJSON(JSONObject inputJsonObj, Context context) {
		// inputJsonObj must be non-null here; the callers pass only an object they have already
		// found.
		result_code = inputJsonObj.optString("result_code");
		result_msg = inputJsonObj.optString("result_msg");
		error_code = inputJsonObj.optString("error_code");
		error_msg = inputJsonObj.optString("error_msg");
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
