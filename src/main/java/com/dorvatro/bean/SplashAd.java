/*
 * Holds one splash advertisement's six string fields read from a JSON object; each is empty when
 * its key is missing, and a null input leaves all of them null.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class SplashAd extends BaseBean<SplashAd>{
	
	private static final long serialVersionUID = 1L;
	public String image_url;
	public String link_url;
	public String title;
	public String ad_id;
	public String types;
	public String link_type;

	@Override
	public SplashAd parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			image_url = inputJsonObj.optString("image_url");
			link_url = inputJsonObj.optString("link_url");
			title = inputJsonObj.optString("title");
			ad_id = inputJsonObj.optString("ad_id");
			types = inputJsonObj.optString("types");
			link_type = inputJsonObj.optString("link_type");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
	
}
