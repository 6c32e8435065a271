/*
 * One postal address record parsed from a response's data object, plus a message field whose
 * presence makes isAddUserAddressSuccess report failure.
 */
package com.zaltavio.bean;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class UserAddress extends BaseBean<UserAddress> {

	public String address_id;
	public String userEmail;
	public String fullname;
	public String mobile;
	public String postalcode;
	public String city;
	public String county;
	public String address;
	public String province;
	public String message;
	public String boolen;
	public String qrcode_url;

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public UserAddress parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			address_id = inputJsonObj.optString("address_id");
			fullname = inputJsonObj.optString("fullname");
			mobile = inputJsonObj.optString("mobile");
			postalcode = inputJsonObj.optString("postalcode");
			city = inputJsonObj.optString("city");
			county = inputJsonObj.optString("county");
			address = inputJsonObj.optString("address");
			province = inputJsonObj.optString("province");
			message = inputJsonObj.optString("message");
			boolen = inputJsonObj.optString("boolen");
			qrcode_url = inputJsonObj.optString("qrcode_url");
			// userEmail comes from the key "email", the only field whose key differs from its
			// name.
			userEmail = inputJsonObj.optString("email");
		}
		return this;
	}

	/**
	 * Returns true when message is null or empty, which covers a null input to parseJSON and a
	 * response without a "message" key; any non-empty text means false.
	 */
	public boolean isAddUserAddressSuccess() {
		if (TextUtils.isEmpty(message)) {
			return true;
		}
		return false;
	}

}
