package com.dorvatro.bean;

import com.google.gson.a.b_2;

import java.util.List;

/**
 * Carries its own result block instead of extending BaseResponse, so success is checked through
 * ResultEntity.
 */
public class DiscountInfo {
	@b_2(a = "data")
	public DataEntity data;
	@b_2(a = "result")
	public ResultEntity result;

	public static class DataEntity {
		@b_2(a = "des")
		public String des;
		@b_2(a = "now")
		public long now;
		@b_2(a = "start")
		public long start;
		@b_2(a = "end")
		public long end;
		@b_2(a = "save")
		public List<Discount> save;

		public static class Discount {
			@b_2(a = "discount")
			public double discount;
			@b_2(a = "price")
			public double price;
		}
	}

	public static class ResultEntity {
		@b_2(a = "result_code")
		public int resultCode;
		@b_2(a = "result_msg")
		public String resultMsg;

		/**
		 * Only resultCode 1 counts as success, matching BaseResponse.Result.
		 */
		public boolean isSuccess() {
			return resultCode == 1;
		}
	}

}
