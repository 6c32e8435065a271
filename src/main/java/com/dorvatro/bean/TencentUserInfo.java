/*
 * Reads a user-info reply into ret, msg and nickname; a missing ret becomes 0 and missing strings
 * become empty.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 类说明 :[腾讯微博返回的用户信息类]
 */
public class TencentUserInfo extends BaseBean<TencentUserInfo>{
	
	public int ret;
	public String msg;
	public String nickname;

	@Override
	public TencentUserInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if(null !=  inputJsonObj){
			ret = inputJsonObj.optInt("ret");
			msg = inputJsonObj.optString("msg");
			nickname = inputJsonObj.optString("nickname");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
}
