/*
 * Gson model of an order response: a status result plus the payment order fields, all kept as
 * strings, including the total fee and the signing values.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {
	@SerializedName("result") public ResultEntity result;
	@SerializedName("data") public Order data;

	public static class ResultEntity {
		@SerializedName("result_code")public int resultCode;
		@SerializedName("result_msg")public String resultMsg;

		/**
		 * Success is a result code of exactly 1; an absent code stays 0 and counts as failure.
		 */
		public boolean isSuccess() {
			return resultCode == 1;
		}
	}

	public static class Order {
		@SerializedName("notify_url")public String notifyUrl;
		@SerializedName("partner") public String partner;
		@SerializedName("paynum") public String paynum;
		@SerializedName("seller") public String seller;
		@SerializedName("out_trade_no")public String outTradeNo;
		@SerializedName("order_id") public String order_id;
		@SerializedName("subject") public String subject;
		@SerializedName("body") public String body;
		@SerializedName("total_fee")public String totalFee;
		@SerializedName("rsa") public String rsa;
		@SerializedName("sign_type")public String signType;
		@SerializedName("alirsa") public String alirsa;
	}
}
