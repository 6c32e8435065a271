package com.dorvatro.bean;

import com.google.gson.a.b_2;

public class UpdateInfo {
	@b_2(a = "result") public ResultEntity result;

	/**
	 * Unlike the other ResultEntity classes, this one has no isSuccess check.
	 */
	public static class ResultEntity {
		@b_2(a = "result_code")public int resultCode;
		@b_2(a = "result_msg")public String resultMsg;
	}

	@b_2(a = "data") public Update data;

	public static class Update {
		@b_2(a = "message") public String message;
		/**
		 * The upgrade flag is kept as a String, not parsed to a boolean.
		 */
		@b_2(a = "is_must_upgrade")public String isMustUpgrade;
		@b_2(a = "new_ver")public String newVer;
		@b_2(a = "app_url")public String appUrl;
	}
}
