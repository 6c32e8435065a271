/*
 * Parses a response into an optional Result and the "msg" string inside "data"; msg stays null
 * when "data" is absent.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class TodayStartInfo extends BaseBean<TodayStartInfo>{
	
	private static final long serialVersionUID = 1L;
	public String msg;
	public Result result;
	
	@Override
	public TodayStartInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			JSONObject resultJSONObject = inputJsonObj.optJSONObject("result");
			if(null != resultJSONObject){
				result = new Result();
				result.parseJSON(resultJSONObject, context);
			}
			JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
			if(null != dataJSONObject){
				msg = dataJSONObject.optString("msg");
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
	
	public boolean getInfoSuccess(){
		// Requires "result" present with result_code exactly "1"; Result fills result_code via
		// optString, so it is never null once result exists.
		if(null != result && result.result_code.equals("1")){
			return true;
		}else{
			return false;
		}
	}
}
