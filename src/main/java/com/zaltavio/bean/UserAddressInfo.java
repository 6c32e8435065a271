/*
 * Wraps an address response: "result" becomes a Result for getInfoSuccess and "data" becomes a
 * UserAddress when present.
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

public class UserAddressInfo extends BaseBean<UserAddressInfo> {

	private static final long serialVersionUID = 1L;

	public Result result;

	public UserAddress data;

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public UserAddressInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			// Created before the key check, so when "result" is missing getInfoSuccess sees a
			// non-null result with a null code, which "1".equals handles.
			result = new Result();
			JSONObject resultJo = inputJsonObj.optJSONObject("result");
			if (resultJo != null) {
				result.parseJSON(resultJo, context);
			}

			JSONObject dataJo = inputJsonObj.optJSONObject("data");
			if (dataJo != null) {
				data = new UserAddress();
				data.parseJSON(dataJo, context);
			}
		}
		return this;
	}

	/**
	 * Description: 判断网络返回数据是否正常
	 */
	public boolean getInfoSuccess() {
		return result != null && "1".equals(result.result_code);
	}

}
