/*
 * Parses an ad response, building the splash ad only when a "splash_ad" object is present;
 * otherwise splash_ad keeps its earlier value, which is null on a new instance.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告数据
 */
public class Ads extends BaseBean<Ads> {

	private static final long serialVersionUID = 1L;
	public Splash_AD splash_ad;

	@Override
	public Ads parseJSON(JSONObject obj, Context context) {
		JSONObject splash = obj.optJSONObject("splash_ad");
		if (splash != null) {
			splash_ad = new Splash_AD().parseJSON(splash, context);
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
}
