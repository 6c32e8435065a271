/*
 * Gson model of an update check: a result code and message, plus a message, a must-upgrade flag, a
 * new version and a download URL.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {
	@SerializedName("result") public ResultEntity result;

	public static class ResultEntity {
		@SerializedName("result_code")public int resultCode;
		@SerializedName("result_msg")public String resultMsg;
	}

	@SerializedName("data") public Update data;

	public static class Update {
		@SerializedName("message") public String message;
		/**
		 * Kept as a string, so callers compare its text rather than test a boolean.
		 */
		@SerializedName("is_must_upgrade")public String isMustUpgrade;
		@SerializedName("new_ver")public String newVer;
		@SerializedName("app_url")public String appUrl;
	}
}
