/*
 * Parses a recommended-apps reply into its result block and a list of AppInfo entries from
 * data.app_list.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐应用的info
 */
public class RecommendAppInfo extends BaseBean<RecommendAppInfo> {

	private static final long serialVersionUID = 1L;

	public Result result;
	/**
	 * Initialised empty and only added to, so repeated parsing on one instance collects entries
	 * from every call.
	 */
	public ArrayList<AppInfo> list = new ArrayList<AppInfo>();

	/**
	 * Returns this on every path; a null input, a missing data block or a missing app_list leaves
	 * list empty. Elements that are not objects are skipped, so [{...}, 3] gives one app.
	 */
	@Override
	public RecommendAppInfo parseJSON(JSONObject inputJsonObj, Context context) {

		if (inputJsonObj != null) {
			JSONObject rl = inputJsonObj.optJSONObject("result");
			if (rl != null) {
				result = new Result();
				result.parseJSON(rl, context);
			}
			rl = inputJsonObj.optJSONObject("data");
			if (rl != null) {
				JSONArray app_listJSONArray = rl.optJSONArray("app_list");
				if (app_listJSONArray != null
						&& app_listJSONArray.length() > 0) {
					for (int i = 0; i < app_listJSONArray.length(); i++) {
						JSONObject app_listItemJSONObject = app_listJSONArray
								.optJSONObject(i);
						if (app_listItemJSONObject != null) {
							AppInfo app_list_item = new AppInfo();
							app_list_item.parseJSON(app_listItemJSONObject,
									context);
							if (app_list_item != null) {
								list.add(app_list_item);
							}
						}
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
