/*
 * Holds Alipay merchant settings as static strings; the two RSA key fields are not final, so code
 * can assign them at run time.
 */
package com.iss.dong.alipay;

public class PartnerConfig {
    public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";

    ////商户配置
    // 合作者身份ID
    public static final String PARTNER = "YOUR_PARTNER_ID";
    // 收款支付宝账号
    public static final String SELLER = "YOUR_SELLER_ID";
    // 商户私钥
    public static String RSA_PRIVATE = "";
    // 支付宝公钥
    public static String RSA_ALIPAY_PUBLIC = "";

}
