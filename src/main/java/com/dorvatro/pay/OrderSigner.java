/*
 * Signs order text with an RSA private key using SHA1withRSA and returns the signature as Base64,
 * turning any failure into an empty string instead of throwing.
 */
package com.dorvatro.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单签名（SHA1withRSA）
 */
public class OrderSigner {

    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * @param content       订单信息
     * @param rsaPrivateKey Base64 编码的 PKCS8 私钥
     * @return Base64 编码的签名，失败时为空字符串
     */
    public static String sign(String content, String rsaPrivateKey) {
        try {
            // The key string is Base64-decoded and read as PKCS#8, the form KeyFactory needs for a
            // private key.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(rsaPrivateKey, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(privateKey);
            // Content is hashed as UTF-8 bytes, so the verifier must use the same encoding.
            signature.update(content.getBytes(DEFAULT_CHARSET));
            // NO_WRAP keeps the Base64 output on one line with no newline characters.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers must treat an empty result as a failed signature.
        return "";
    }
}
