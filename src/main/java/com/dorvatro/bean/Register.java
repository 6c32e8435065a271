/*
 * Holds the account fields returned after signing in: id, user_name, blance, dilibi and add, all
 * kept as strings.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 登入的bean
 */
public class Register extends BaseBean<Register> {

	private static final long serialVersionUID = 1L;

	public String id;
	public String user_name;
	public String blance;
	public String dilibi;
	public String add;

	/**
	 * Absent keys give empty strings; a null input changes nothing and still returns this.
	 */
	@Override
	public Register parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			id = inputJsonObj.optString("id");
			user_name = inputJsonObj.optString("user_name");
			blance = inputJsonObj.optString("blance");
			dilibi = inputJsonObj.optString("dilibi");
			add = inputJsonObj.optString("add");
		}

		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
