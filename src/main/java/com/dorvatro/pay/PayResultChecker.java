/*
 * Checks the signature on a payment result. PayResultParser extracts the result section, which is
 * split into the signed text and the sign value and verified with the public key in
 * PayKeys.aliRsa. That key must be set before checkSign runs.
 */
package com.dorvatro.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 用支付宝公钥（PayKeys.aliRsa）验证支付结果中的签名
 */
public class PayResultChecker {

    /**
     * 结果中没有签名
     */
    public static final int RESULT_INVALID_PARAM = 0;
    /**
     * Returned when the signature does not match or when verification throws, for example on a
     * malformed key.
     */
    public static final int RESULT_CHECK_SIGN_FAILED = 1;
    public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

    private String content;

    public PayResultChecker(String result) {
        this.content = result;
    }

    public int checkSign() {
        String result = new PayResultParser(content).getResult();
        // The signed text is everything before &sign_type. For
        // partner="1"&sign_type="RSA"&sign="abc", the signed text is partner="1" and the sign is
        // abc.
        int signTypeIndex = result.indexOf("&sign_type=");
        // Searching from signTypeIndex skips any sign=" that appears earlier; if either marker is
        // missing the result is RESULT_INVALID_PARAM.
        int signIndex = result.indexOf("sign=\"", signTypeIndex);
        if (signTypeIndex < 0 || signIndex < 0) {
            return RESULT_INVALID_PARAM;
        }
        String signContent = result.substring(0, signTypeIndex);
        String sign = result.substring(signIndex + "sign=\"".length());
        // Without a closing quote, the rest of the string is taken as the signature.
        sign = sign.substring(0, sign.indexOf("\"") < 0 ? sign.length() : sign.indexOf("\""));
        return verify(signContent, sign, PayKeys.aliRsa) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
    }

    private static boolean verify(String content, String sign, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
