/*
 * Parses a response in which the "result" object becomes a Result and the "data" object supplies
 * the day and night CSS, the script and the version. If "data" is absent those fields keep their
 * previous values, and missing keys inside it become empty strings.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 文章样式: 日间css, 夜间css, js及版本
 */
public class Css extends BaseBean<Css> {

	private static final long serialVersionUID = 1L;
	public Result result;
	public String css;
	public String css_night;
	public String js;
	public String version;

	@Override
	public Css parseJSON(JSONObject obj, Context context) {
		JSONObject res = obj.optJSONObject("result");
		if (res != null) {
			result = new Result().parseJSON(res, context);
		}
		JSONObject data = obj.optJSONObject("data");
		if (data != null) {
			css = data.optString("css");
			css_night = data.optString("css_night");
			js = data.optString("js");
			version = data.optString("version");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
}
