/*
 * Wraps a picture response into an optional Result from "result" and an optional Image from
 * "data", each null when its object is absent.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class SomePictureInfo extends BaseBean<SomePictureInfo>{
	
	private static final long serialVersionUID = 1L;
	public Result result;
	public Image data;

	@Override
	public SomePictureInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			JSONObject resultJSONObject = inputJsonObj.optJSONObject("result");
			if(null != resultJSONObject){
				result = new Result();
				result.parseJSON(resultJSONObject, context);
			}
			JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
			if(null != dataJSONObject){
				data = new Image();
				data.parseJSON(dataJSONObject, context);
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
	
	public boolean getInfoSuccess(){
		// True only when "result" was present and its result_code equals "1"; the null check comes
		// first so a missing status block is not dereferenced.
		if( null != result && result.result_code.equals("1")){
			return true;
		}else{
			return false;
		}
	}
}
