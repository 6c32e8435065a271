/*
 * Parses a magazine-list reply into its result block and a list of Magazine entries from
 * data.magazine_list. getInfoSuccess then reports whether that result carried code "1".
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagazineInfo extends BaseBean<MagazineInfo>{

	private static final long serialVersionUID = 1L;

	public Result result;
	
	public ArrayList<Magazine> list;
	
	/**
	 * Returns this on every path, and the input must be non-null because optJSONObject is called
	 * on it directly. list stays null when data is absent, and it is an empty list when data
	 * exists without magazine_list.
	 */
	@Override
	public MagazineInfo parseJSON(JSONObject inputJsonObj, Context context) {
		JSONObject object = inputJsonObj.optJSONObject("result");
		if(object != null){
			result = new Result();
			result.parseJSON(object, context);
		}
		object = inputJsonObj.optJSONObject("data");
		if(object != null){
			list = new ArrayList<Magazine>();
			JSONArray array = object.optJSONArray("magazine_list");
			if(array != null){
				for(int i = 0;i < array.length();i ++){
					Magazine bean = new Magazine();
					list.add(bean.parseJSON(array.optJSONObject(i), context));
				}
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
	
	public boolean getInfoSuccess(){
		return result != null && result.result_code.equals("1");
	}

}
