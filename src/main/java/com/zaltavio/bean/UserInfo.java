/*
 * Wraps a user response: "result" is parsed into a private Result read only through
 * getInfoSuccess, and "data" into the public User.
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

public class UserInfo extends BaseBean<UserInfo> {
	private static final long serialVersionUID = 1L;

	private Result result;

	public User user;

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public UserInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if(inputJsonObj!=null){
			JSONObject jo = inputJsonObj.optJSONObject("result");
			if(jo!=null){
				result = new Result();
				result.parseJSON(jo, context);
			}
			
			// This local named user shadows the field, hence this.user in the two lines below.
			JSONObject user = inputJsonObj.optJSONObject("data");
			if(user != null){
				this.user = new User();
				this.user.parseJSON(user, context);
			}
		}
		return this;
	}

	/**
	 * Description: 判断网络返回数据是否正常
	 */
	public boolean getInfoSuccess() {
		return result != null && result.result_code.equals("1");
	}

}
