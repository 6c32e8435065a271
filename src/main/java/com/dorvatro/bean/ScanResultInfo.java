/*
 * Gson model of a scan lookup response, with the result code and message at top level rather than
 * in a result object, plus a data payload describing what was scanned.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

public class ScanResultInfo {
	@SerializedName("result_code")
	public int resultCode;
	@SerializedName("result_msg")
	public String resultMsg;
	@SerializedName("data")
	public ScanResult data;

	/**
	 * Only code 1 is success; a missing code reads as 0.
	 */
	public boolean isSuccess() {
		return resultCode == 1;
	}

	public static class ScanResult {
		@SerializedName("type")
		public int type;
		@SerializedName("link_type")
		public int linkType;
		@SerializedName("id")
		public String id;
		@SerializedName("type_id")
		public String typeId;
		@SerializedName("xy")
		public String xy;
		@SerializedName("content")
		public String content;
		@SerializedName("title")
		public String title;
		@SerializedName("url")
		public String url;
		@SerializedName("msg")
		public String msg;
	}
}
