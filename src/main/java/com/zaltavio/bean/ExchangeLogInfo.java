/*
 * Top-level exchange-log response: a "result" status is parsed into Result and a "data" object
 * into ExchangeLog, and getInfoSuccess reports whether the status code is "1".
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

public class ExchangeLogInfo extends BaseBean<ExchangeLogInfo>{
	private static final long serialVersionUID = 1L;

	public Result result;
	
	public ExchangeLog data;
	
	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public ExchangeLogInfo parseJSON(JSONObject inputJsonObj,
			Context context) {
		if(inputJsonObj!=null){
			JSONObject jo = inputJsonObj.optJSONObject("result");
			if(jo!=null){
				result = new Result();
				result.parseJSON(jo, context);
			}
			
			// data stays null when the key is absent, so callers must check it before reading its
			// lists, even after a success status.
			JSONObject joData = inputJsonObj.optJSONObject("data");
			if(joData!=null){
				data = new ExchangeLog();
				data.parseJSON(joData, context);
			}
		}
		return this;
	}
	
	/**
	 * Description: 判断网络返回数据是否正常 
	 */
	public boolean getInfoSuccess() {
		return result != null && result.result_code.equals("1");
	}

}
