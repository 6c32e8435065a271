/*
 * Wraps a response holding a "result" status and a "data" object: parseJSON builds a Result and an
 * ExchangeGoods from them, and getInfoSuccess checks the status.
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

public class ExchangGoodsInfo extends BaseBean<ExchangGoodsInfo> {
	private static final long serialVersionUID = 1L;

	public Result result;

	public ExchangeGoods data;

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public ExchangGoodsInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			JSONObject resultJo = inputJsonObj.optJSONObject("result");
			if (resultJo != null) {
				result = new Result();
				result.parseJSON(resultJo, context);
			}

			JSONObject dataJo = inputJsonObj.optJSONObject("data");
			if (dataJo != null) {
				data = new ExchangeGoods();
				data.parseJSON(dataJo, context);
			}
		}
		return this;
	}

	/**
	 * Description: 判断网络返回数据是否正常
	 */
	public boolean getInfoSuccess() {
		// True only when a result object was present and its code is "1"; without a "result" key,
		// result stays null and this returns false.
		return result != null && result.result_code.equals("1");
	}

}
