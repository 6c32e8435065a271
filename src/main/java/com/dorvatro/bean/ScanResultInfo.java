package com.dorvatro.bean;

import com.google.gson.a.b_2;

public class ScanResultInfo {
	/**
	 * Unlike the other beans, result code and message sit at top level rather than in a result
	 * object.
	 */
	@b_2(a = "result_code")
	public int resultCode;
	@b_2(a = "result_msg")
	public String resultMsg;
	@b_2(a = "data")
	public ScanResult data;

	/**
	 * Only code 1 is success.
	 */
	public boolean isSuccess() {
		return resultCode == 1;
	}

	public static class ScanResult {
		@b_2(a = "type")
		public int type;
		@b_2(a = "link_type")
		public int linkType;
		@b_2(a = "id")
		public String id;
		@b_2(a = "type_id")
		public String typeId;
		@b_2(a = "xy")
		public String xy;
		@b_2(a = "content")
		public String content;
		@b_2(a = "title")
		public String title;
		@b_2(a = "url")
		public String url;
		@b_2(a = "msg")
		public String msg;
	}
}
