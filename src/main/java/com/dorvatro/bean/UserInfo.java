/*
 * Gson model of a user profile response: a status result and one user record with contact, address
 * and region fields.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

	@SerializedName("result") public ResultEntity result;

	public static class ResultEntity {
		@SerializedName("result_code")public int resultCode;
		@SerializedName("result_msg")
		public String resultMsg;

		/**
		 * Success means a result code of exactly 1; an absent code defaults to 0 and fails.
		 */
		public boolean isSuccess() {
			return resultCode == 1;
		}
	}

	@SerializedName("data") public User data;

	/**
	 * Every field is a String, so numeric-looking values such as uid and addressId stay exactly as
	 * sent.
	 */
	public static class User {
		@SerializedName("uid") public String uid;
		@SerializedName("fullname") public String fullname;
		@SerializedName("mobile") public String mobile;
		@SerializedName("address") public String address;
		@SerializedName("province") public String province;
		@SerializedName("city") public String city;
		@SerializedName("county") public String county;
		@SerializedName("email") public String email;
		@SerializedName("tel") public String tel;
		@SerializedName("postalcode") public String postalcode;
		@SerializedName("address_id")public String addressId;
		@SerializedName("qrcode_url")public String qrcodeUrl;
	}
}
