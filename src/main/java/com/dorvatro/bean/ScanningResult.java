/*
 * Maps a scan record's JSON object onto nine string fields, each empty when its key is missing; a
 * null input leaves every field null.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class ScanningResult extends BaseBean<ScanningResult>{
	
	private static final long serialVersionUID = 1L;
	public String scan_id;
	public String type;
	public String type_id;
	public String link_type;
	public String title;
	public String content;
	public String xy;
	public String url;
	public String msg;

	@Override
	public ScanningResult parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			// The JSON key is "id", but the value is stored in scan_id.
			scan_id = inputJsonObj.optString("id");
			type = inputJsonObj.optString("type");
			type_id = inputJsonObj.optString("type_id");
			link_type = inputJsonObj.optString("link_type");
			title = inputJsonObj.optString("title");
			content = inputJsonObj.optString("content");
			xy = inputJsonObj.optString("xy");
			url = inputJsonObj.optString("url");
			msg = inputJsonObj.optString("msg");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
