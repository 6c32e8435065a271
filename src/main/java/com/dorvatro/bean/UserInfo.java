package com.dorvatro.bean;

import com.google.gson.a.b_2;

public class UserInfo {

	@b_2(a = "result") public ResultEntity result;

	public static class ResultEntity {
		@b_2(a = "result_code")public int resultCode;
		@b_2(a = "result_msg")
		public String resultMsg;

		/**
		 * Only result code 1 is success; any other code, including 0, is failure.
		 */
		public boolean isSuccess() {
			return resultCode == 1;
		}
	}

	@b_2(a = "data") public User data;

	/**
	 * All user fields are Strings kept as given, including ids and postal code.
	 */
	public static class User {
		@b_2(a = "uid") public String uid;
		@b_2(a = "fullname") public String fullname;
		@b_2(a = "mobile") public String mobile;
		@b_2(a = "address") public String address;
		@b_2(a = "province") public String province;
		@b_2(a = "city") public String city;
		@b_2(a = "county") public String county;
		@b_2(a = "email") public String email;
		@b_2(a = "tel") public String tel;
		@b_2(a = "postalcode") public String postalcode;
		@b_2(a = "address_id")public String addressId;
		@b_2(a = "qrcode_url")public String qrcodeUrl;
	}
}
