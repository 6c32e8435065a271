/*
 * Holds the Alipay online server address as one string constant.
 */
package com.iss.dong.alipay;

public class Constant {

	// 支付宝线上服务器
	public static final String server_url = "https://msp.alipay.com/x.htm";
}
