/*
 * Account figures from the "data" object of a user response, namely credit, dilibi and
 * exch_dilibi, each kept as a string; UserInfo fills it.
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

public class User extends BaseBean<User>{
	private static final long serialVersionUID = 1L;

	public String credit;
	
	public String dilibi;
	
	public String exch_dilibi;

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public User parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			credit = inputJsonObj.optString("credit");
			dilibi = inputJsonObj.optString("dilibi");
			exch_dilibi = inputJsonObj.optString("exch_dilibi");
		}
		return this;
	}

}
