/*
 * Splits a raw payment result on semicolons and takes the braced value for each of the three known
 * keys; any key not found stays an empty string, never null.
 */
package com.dorvatro.pay;

/**
 * 解析支付宝返回的结果：resultStatus={状态};memo={说明};result={已签名的订单信息}
 */
public class PayResultParser {

    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    public PayResultParser(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result"; the other
            // order would send it to the result branch.
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("memo")) {
                memo = getValue(item, "memo");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // lastIndexOf keeps inner braces, so memo={a{b}} gives a{b}; a missing prefix or a missing
        // closing brace yields an empty string.
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
