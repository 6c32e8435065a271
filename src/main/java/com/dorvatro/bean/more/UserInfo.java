/*
 * Gson model of a user response: data holds the user fields, and result holds the status that
 * isSuccess checks.
 */
package com.dorvatro.bean.more;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

	@SerializedName("data")
	public User data;
	/**
	 * result_msg :
	 * result_code : 1
	 * error_code : 0
	 */

	@SerializedName("result")
	public Result result;

	/**
	 * A missing result block counts as failure, so callers need not null-check result first.
	 */
	public boolean isSuccess() {
		return result != null && result.isSuccess();
	}

	public static class User {
		@SerializedName("id")
		public String id;
		@SerializedName("user_name")
		public String userName;
		@SerializedName("add")
		public int add;
		@SerializedName("blance")
		public String blance;
		@SerializedName("dilibi")
		public int dilibi;
	}

	public static class Result {
		@SerializedName("result_msg")
		public String resultMsg;
		@SerializedName("result_code")
		public int resultCode;
		@SerializedName("error_code")
		public int error_code;
		@SerializedName("error_msg")
		public String error_msg;

		public boolean isSuccess() {
			// Only result_code 1 counts as success; error_code is not consulted.
			return resultCode == 1;
		}
	}
}
