/*
 * Status block shared by the response wrappers: copies the four code and message keys as strings,
 * each empty when its key is absent.
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

public class Result extends BaseBean<Result> {

	private static final long serialVersionUID = 1L;

	public String result_code;
	public String result_msg;
	public String error_code;
	public String error_msg;

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public Result parseJSON(JSONObject inputJsonObj, Context context) {
		// The argument is used without a null check, so it must be non-null; the wrapper classes
		// check for null before calling.
		result_code = inputJsonObj.optString("result_code");
		result_msg = inputJsonObj.optString("result_msg");
		error_code = inputJsonObj.optString("error_code");
		error_msg = inputJsonObj.optString("error_msg");
		return this;
	}

}
