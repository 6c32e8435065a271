package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for a discount response: a description, now, start and end longs, and a list of
 * discount-and-price pairs, wrapped with a status block.
 */
public class DiscountInfo {
	@SerializedName("data")
	public DataEntity data;
	@SerializedName("result")
	public ResultEntity result;

	public static class DataEntity {
		@SerializedName("des")
		public String des;
		@SerializedName("now")
		public long now;
		@SerializedName("start")
		public long start;
		@SerializedName("end")
		public long end;
		@SerializedName("save")
		public List<Discount> save;

		public static class Discount {
			@SerializedName("discount")
			public double discount;
			@SerializedName("price")
			public double price;
		}
	}

	public static class ResultEntity {
		@SerializedName("result_code")
		public int resultCode;
		@SerializedName("result_msg")
		public String resultMsg;

		/**
		 * Success means resultCode is exactly 1; this check ignores whether data is present.
		 */
		public boolean isSuccess() {
			return resultCode == 1;
		}
	}

}
