/*
 * Holds one recommended app parsed from JSON and exposes it through getters. Each field uses
 * optString, so a missing key yields an empty string rather than null or an exception.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 推荐的应用
 */
public class AppInfo extends BaseBean<AppInfo> {

	private static final long serialVersionUID = 1L;
	private String app_name;
	private String app_des;
	private String app_icon;
	private String app_url;

	@Override
	public AppInfo parseJSON(JSONObject obj, Context context) {
		app_name = obj.optString("app_name");
		app_des = obj.optString("app_des");
		app_icon = obj.optString("app_icon");
		app_url = obj.optString("app_url");
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

	public String getApp_name() {
		return app_name;
	}

	public String getApp_des() {
		return app_des;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public String getApp_url() {
		return app_url;
	}
}
