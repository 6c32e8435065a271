/*
 * Parses a user's magazine reply into its result block and a list of Magazine entries from
 * data.magazine_list.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMagazineInfo extends BaseBean<MyMagazineInfo> {

	public Result result;
	
	public ArrayList<Magazine> magazine_list;

	/**
	 * Returns this on every path, and the input must be non-null. magazine_list is created only
	 * when data.magazine_list is an array and stays null otherwise. Elements that are not objects
	 * are skipped, so [{...}, 5] gives one entry.
	 */
	@Override
	public MyMagazineInfo parseJSON(JSONObject inputJsonObj, Context context) {
		JSONObject jo = inputJsonObj.optJSONObject("result");
		if (jo != null) {
			result = new Result();
			result.parseJSON(jo, context);
		}
		JSONObject data = inputJsonObj.optJSONObject("data");
		if (data != null) {
			JSONArray array = data.optJSONArray("magazine_list");
			if (array != null) {
				magazine_list = new ArrayList<Magazine>();
				JSONObject magazineObj = null;
				Magazine magazine = null;
				int length = array.length();
				for (int i = 0; i < length; i++) {
					magazineObj = array.optJSONObject(i);
					if (magazineObj != null) {
						magazine = new Magazine();
						magazine.parseJSON(magazineObj, context);
						magazine_list.add(magazine);
					}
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
