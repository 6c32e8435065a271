package com.dorvatro.bean;

import com.google.gson.a.b_2;

public class OrderInfo {
	@b_2(a = "result") public ResultEntity result;
	@b_2(a = "data") public Order data;

	public static class ResultEntity {
		@b_2(a = "result_code")public int resultCode;
		@b_2(a = "result_msg")public String resultMsg;

		/**
		 * Only result code 1 means success; every other code is failure.
		 */
		public boolean isSuccess() {
			return resultCode == 1;
		}
	}

	/**
	 * Every field, including totalFee, is a String and is kept exactly as given.
	 */
	public static class Order {
		@b_2(a = "notify_url")public String notifyUrl;
		@b_2(a = "partner") public String partner;
		@b_2(a = "paynum") public String paynum;
		@b_2(a = "seller") public String seller;
		@b_2(a = "out_trade_no")public String outTradeNo;
		@b_2(a = "order_id") public String order_id;
		@b_2(a = "subject") public String subject;
		@b_2(a = "body") public String body;
		@b_2(a = "total_fee")public String totalFee;
		@b_2(a = "rsa") public String rsa;
		@b_2(a = "sign_type")public String signType;
		@b_2(a = "alirsa") public String alirsa;
	}
}
