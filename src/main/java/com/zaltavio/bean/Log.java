/*
 * One exchange record read from JSON. parseJSON fills the two strings on this instance and returns
 * it, and toJSON produces nothing.
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 一条兑换记录
 */
public class Log extends BaseBean<Log> {

	private static final long serialVersionUID = 1L;
	public String log;
	public String ex_time;

	@Override
	public Log parseJSON(JSONObject inputJsonObj, Context context) {
		// A null object leaves both fields unchanged; missing keys give empty strings through
		// optString.
		if (inputJsonObj != null) {
			log = inputJsonObj.optString("log");
			ex_time = inputJsonObj.optString("ex_time");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
}
