package com.dorvatro.bean.more;

import com.google.gson.a.b_2;

public class UserInfo {

	@b_2(a = "data")
	public User data;
	/**
	 * result_msg :
	 * result_code : 1
	 * error_code : 0
	 */

	@b_2(a = "result")
	public Result result;

	/**
	 * A missing result block counts as failure.
	 */
	public boolean isSuccess() {
		return result != null && result.isSuccess();
	}

	public static class User {
		@b_2(a = "id")
		public String id;
		@b_2(a = "user_name")
		public String userName;
		@b_2(a = "add")
		public int add;
		@b_2(a = "blance")
		public String blance;
		@b_2(a = "dilibi")
		public int dilibi;
	}

	public static class Result {
		@b_2(a = "result_msg")
		public String resultMsg;
		@b_2(a = "result_code")
		public int resultCode;
		@b_2(a = "error_code")
		public int error_code;
		@b_2(a = "error_msg")
		public String error_msg;

		/**
		 * Only result_code 1 means success; error_code is not consulted.
		 */
		public boolean isSuccess() {
			return resultCode == 1;
		}
	}
}
