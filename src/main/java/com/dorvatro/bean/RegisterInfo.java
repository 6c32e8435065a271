/*
 * Parses a response into an optional Result from the "result" object and an optional Register from
 * the "data" object; either field stays null when its object is absent or the input is null.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class RegisterInfo extends BaseBean<RegisterInfo>{
	private static final long serialVersionUID = 1L;
	public Result result;
	public Register data;
	
	@Override
	public RegisterInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			JSONObject resultJSONObject = inputJsonObj.optJSONObject("result");
			if(null != resultJSONObject){
				result = new Result();
				result.parseJSON(resultJSONObject, context);
			}
			JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
			if(null != dataJSONObject){
				data = new Register();
				data.parseJSON(dataJSONObject, context);
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
	
	/**
	 * True whenever a "result" object was present, without looking at its result_code.
	 */
	public boolean getInfoSuccess(){
		if(null != result){
			return true;
		}
		
		return false;
	}
}
