/*
 * Holds an app update notice as four strings; is_must_upgrade stays text rather than a boolean,
 * and each field is empty when its key is missing.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class Update extends BaseBean<Update>{
	
	private static final long serialVersionUID = 1L;
	public String message;
	public String app_url;
	public String new_ver;
	public String is_must_upgrade;

	@Override
	public Update parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			message = inputJsonObj.optString("message");
			app_url = inputJsonObj.optString("app_url");
			new_ver = inputJsonObj.optString("new_ver");
			is_must_upgrade = inputJsonObj.optString("is_must_upgrade");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
