/*
 * Parses a scan response whose status strings sit at the top level rather than in a nested
 * "result" object, plus an optional ScanningResult from "data"; getInfoSuccess then compares
 * result_code with "1".
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class ScanningResultInfo extends BaseBean<ScanningResultInfo> {
	private static final long serialVersionUID = 1L;
	public String result_code;
	public String result_msg;
	public String error_code;
	public String error_msg;
	public ScanningResult data;
	
	@Override
	public ScanningResultInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			result_code = inputJsonObj.optString("result_code");
			result_msg = inputJsonObj.optString("result_msg");
			error_code = inputJsonObj.optString("error_code");
			error_msg = inputJsonObj.optString("error_msg");
			JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
			if(null != dataJSONObject){
				data = new ScanningResult();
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
		// Needs parseJSON to have run with a non-null object first, since result_code is set only
		// there; {"result_code":"1"} gives true, and a missing key gives "" and so false.
		if(result_code.equals("1")){
			return true;
		}else{
			return false;
		}
	}
}
