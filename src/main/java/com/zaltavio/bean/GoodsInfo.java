/*
 * Parses a product-list response: each element of the "data" array becomes a Goods filled by
 * Goods.parseJSON, and the "result" object sets the status read by getInfoSuccess.
 */
package com.zaltavio.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsInfo extends BaseBean<GoodsInfo> {

	private Result result;

	public List<Goods> list = new ArrayList<Goods>();

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public GoodsInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			// Result is created before the key check, so after a non-null input it is never null,
			// but its result_code stays null when "result" is absent; that is why getInfoSuccess
			// compares from the "1" side.
			result = new Result();
			JSONObject resultJo = inputJsonObj.optJSONObject("result");
			if (resultJo != null) {
				result.parseJSON(resultJo, context);
			}

			JSONArray jsonArray = inputJsonObj.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Goods item = new Goods();
					item.parseJSON(jsonArray.optJSONObject(i), context);
					if (item != null) {
						list.add(item);
					}
				}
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
