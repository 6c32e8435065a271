/*
 * Wraps a splash-ad response into an optional Result and an optional SplashAd, read from the
 * "result" and "data" objects.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class SplashAdInfo extends BaseBean<SplashAdInfo>{
	
	private static final long serialVersionUID = 1L;
	public Result result;
	public SplashAd data;

	@Override
	public SplashAdInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			JSONObject resultJSONObject = inputJsonObj.optJSONObject("result");
			if(null != resultJSONObject){
				result = new Result();
				result.parseJSON(resultJSONObject, context);
			}
			JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
			if(null != dataJSONObject){
				data = new SplashAd();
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
	 * Success requires a "result" object and a result_code equal to "1".
	 */
	public boolean getInfoSuccess(){
		// Putting the literal first means a null result_code cannot throw; an empty code gives
		// false.
		if(null != result && "1".equals(result.result_code)){
			return true;
		}else{
			return false;
		}
	}
}
