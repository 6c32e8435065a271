/*
 * Holds the three string fields of a new-content reply's data block.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 是否有新图、新刊亮点信息
 */
public class NewMessage extends BaseBean<NewMessage> {

	private static final long serialVersionUID = 1L;

	public String new_image;
	public String new_magazine;
	public String querytime;

	public NewMessage() {

	}

	/**
	 * Absent keys become empty strings through optString; a null input leaves all three fields as
	 * they were and still returns this.
	 */
	@Override
	public NewMessage parseJSON(JSONObject inputJsonObj, Context context) {

		if (inputJsonObj != null) {
			new_image = inputJsonObj.optString("new_image");
			new_magazine = inputJsonObj.optString("new_magazine");
			querytime = inputJsonObj.optString("querytime");
		}

		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
