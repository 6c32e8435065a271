/*
 * Wraps a like reply: the result block plus a Perfect parsed from data.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 点赞返回结果的bean
 *
 */
public class PerfectInfo extends BaseBean<PerfectInfo> {

	private static final long serialVersionUID = 1L;

	public Result result;
	public Perfect data;
	
	/**
	 * Each part is set only when present as an object, so result or data can stay null; a null
	 * input returns this unchanged.
	 */
	@Override
	public PerfectInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			JSONObject rl = inputJsonObj.optJSONObject("result");
			if (rl != null) {
				result = new Result();
				result.parseJSON(rl, context);
			}
			rl = inputJsonObj.optJSONObject("data");
			if (rl != null) {
				data = new Perfect();
				data.parseJSON(rl, context);
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
	
	/**
	 * True only when a result block was parsed and its code is "1".
	 */
	public boolean getInfoSuccess() {
		return result != null && result.result_code.equals("1");
	}

}
