/*
 * Parses a response into a Result and three strings from "data"; url keeps its empty default and
 * sina and qq stay null when "data" is absent.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class WeiboInfo extends BaseBean<WeiboInfo>{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly, so result is never null; inputJsonObj itself must be non-null.
	 */
	public Result result = new Result();
	public String url = "";
	public String sina;
	public String qq;
	
	@Override
	public WeiboInfo parseJSON(JSONObject inputJsonObj, Context context) {
		JSONObject resultJSONObject = inputJsonObj.optJSONObject("result");
		if(null != resultJSONObject){
			result.parseJSON(resultJSONObject, context);
		}
		JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
		if(null != dataJSONObject){
			url = dataJSONObject.optString("url");
			sina = dataJSONObject.optString("sina");
			qq = dataJSONObject.optString("qq");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
}
