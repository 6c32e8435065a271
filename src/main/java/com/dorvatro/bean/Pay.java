/*
 * Holds the payment details returned when an order is placed, copied field by field from the
 * response JSON. Every value, total_fee included, is kept as a string, and a missing key yields an
 * empty string, so callers must convert or check values themselves.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

/**
 * 下单返回的支付信息
 */
public class Pay extends BaseBean<Pay> {

	private static final long serialVersionUID = 1L;
	public String notify_url;
	public String partner;
	public String paynum;
	public String seller;
	public String out_trade_no;
	public String order_id;
	public String subject;
	public String body;
	public String total_fee;
	public String rsa;
	public String sign_type;
	public String alirsa;

	@Override
	public Pay parseJSON(JSONObject obj, Context context) {
		notify_url = obj.optString("notify_url");
		partner = obj.optString("partner");
		paynum = obj.optString("paynum");
		seller = obj.optString("seller");
		out_trade_no = obj.optString("out_trade_no");
		order_id = obj.optString("order_id");
		subject = obj.optString("subject");
		body = obj.optString("body");
		total_fee = obj.optString("total_fee");
		rsa = obj.optString("rsa");
		sign_type = obj.optString("sign_type");
		alirsa = obj.optString("alirsa");
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
}
