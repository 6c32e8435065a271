/*
 * Builds a list of area names for display: an optional Result from "result", then the "name" of
 * each object in data.area. When that array has at least one element, a string resource is added
 * first, so it leads the list.
 */
package com.dorvatro.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorvatro.R;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScenicAreaInfo extends BaseBean<ScenicAreaInfo>{
	
	private static final long serialVersionUID = 1L;
	public List<String> area = new LinkedList<String>();
	public Result result;
	
	@Override
	public ScenicAreaInfo parseJSON(JSONObject inputJsonObj, Context context) {
		// Unlike most sibling beans there is no null guard, so inputJsonObj must be non-null.
		JSONObject resultJsonObject = inputJsonObj.optJSONObject("result");
		if(null != resultJsonObject){
			result = new Result();
			result.parseJSON(resultJsonObject, context);
		}
		JSONObject dataJsonObject = inputJsonObj.optJSONObject("data");
		if(null != dataJsonObject){
			JSONArray areaJsonArray = dataJsonObject.optJSONArray("area");
			// For [{"name":"A"},{},"x"] the list becomes the resource string then "A": the empty
			// name and the non-object entry are skipped. area is never cleared, so a second parse
			// appends.
			if(null != areaJsonArray && areaJsonArray.length() > 0){
				area.add(context.getResources().getString(R.string.str_more_beautiful_shot_curent_location));
				for(int i = 0; i < areaJsonArray.length(); i++){
					JSONObject object = areaJsonArray.optJSONObject(i);
					if(null != object){
						String mArea = object.optString("name");
						if(!TextUtils.isEmpty(mArea)){
							area.add(mArea);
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
