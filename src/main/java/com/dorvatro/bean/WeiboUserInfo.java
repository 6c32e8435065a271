/*
 * Parses account details from "data" into four strings alongside an always-present Result. If
 * "data" is missing, parseJSON returns null rather than this, after result has already been
 * filled, so callers have to check the return value.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class WeiboUserInfo extends BaseBean<WeiboUserInfo>{
	
	public Result result = new Result();
	public String id;
	public String user_name;
	public String blance;
	public String dilibi;
	
	@Override
	public WeiboUserInfo parseJSON(JSONObject inputJsonObj, Context context) {
		JSONObject resultJSONObject = inputJsonObj.optJSONObject("result");
		if(null != resultJSONObject){
			result.parseJSON(resultJSONObject, context);
		}
		JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
		if(null == dataJSONObject){
			return null;
		}
		id = dataJSONObject.optString("id");
		user_name = dataJSONObject.optString("user_name");
		blance = dataJSONObject.optString("blance");
		dilibi = dataJSONObject.optString("dilibi");
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
