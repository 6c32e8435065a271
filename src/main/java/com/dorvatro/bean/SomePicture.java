/*
 * Reads one picture's descriptive fields as strings, each empty when its key is missing, and takes
 * its location from the "location" array; a null input leaves everything null.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class SomePicture extends BaseBean<SomePicture>{
	
	private static final long serialVersionUID = 1L;
	private String image_big;
	private String image_wh;
	private String id;
	private String title;
	private String dec;
	private String author;
	private String image_type;
	private String fav_count;
	private String source;
	private LocationInfo location;
	
	@Override
	public SomePicture parseJSON(JSONObject inputJsonObj, Context context) {
		if(null != inputJsonObj){
			image_big = inputJsonObj.optString("image_big");
			image_wh = inputJsonObj.optString("image_wh");
			id = inputJsonObj.optString("id");
			title = inputJsonObj.optString("title");
			dec = inputJsonObj.optString("dec");
			author = inputJsonObj.optString("author");
			image_type = inputJsonObj.optString("image_type");
			// fav_count is kept as text, not parsed as a number.
			fav_count = inputJsonObj.optString("fav_count");
			source = inputJsonObj.optString("source");
			// Only index 0 is parsed, so in [{...},{...}] the second entry is ignored; an empty
			// array or a non-object first element leaves location null.
			JSONArray locationJSONArray = inputJsonObj.optJSONArray("location");
			if(null != locationJSONArray && locationJSONArray.length() > 0){
				JSONObject locationJSONObject = locationJSONArray.optJSONObject(0);
				if(null != locationJSONObject){
					location = new LocationInfo();
					location.parseJSON(locationJSONObject, context);
				}
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
	
}
