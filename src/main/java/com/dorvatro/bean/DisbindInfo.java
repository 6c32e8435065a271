/*
 * A bean whose parseJSON ignores its input and returns itself, and whose toJSON returns null.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class DisbindInfo extends BaseBean<DisbindInfo>{
	
	@Override
	public DisbindInfo parseJSON(JSONObject inputJsonObj, Context context) {
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
