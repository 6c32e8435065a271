/*
 * The same key always yields the same 32-character hex name, so lookups match.
 */
package com.cng.core.util;

/**
 * 偏好设置的键名不以明文保存：键名取其 MD5。
 */
public class KeyUtils {

    public static String encode(String key) {
        return EncryptUtil.encrypt(key);
    }
}
