/*
 * Reads splash details and newest-issue fields as strings, passing source through
 * PublicUtils.replaceStr before storing it.
 */
package com.dorvatro.bean;

import android.content.Context;

import com.dorvatro.utils.PublicUtils;

import org.json.JSONObject;

public class Splash_AD extends BaseBean<Splash_AD>{
	
	private static final long serialVersionUID = 1L;
	public String image_url;
	public String detail_url;
	public String source;
	public String newest_magazine;
	public String newest_image;
	public String version;
	
	@Override
	public Splash_AD parseJSON(JSONObject inputJsonObj, Context context) {
		// There is no null guard here, so inputJsonObj must be non-null; missing keys become empty
		// strings.
		image_url = inputJsonObj.optString("image_url");
		detail_url = inputJsonObj.optString("detail_url");
		source = PublicUtils.replaceStr(inputJsonObj.optString("source"));
		newest_magazine = inputJsonObj.optString("newest_magazine");
		newest_image = inputJsonObj.optString("newest_image");
		version = inputJsonObj.optString("version");
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
	
}
