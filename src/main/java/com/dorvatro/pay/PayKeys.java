package com.dorvatro.pay;

/**
 * 支付所用的密钥，由下单接口返回
 */
public class PayKeys {

    /**
     * 支付宝公钥，用于验证支付结果的签名
     */
    public static String aliRsa;

    /**
     * 商户私钥，用于订单签名
     */
    public static String rsa;
}
