/*
 * Matches email, mobile and postal-code strings against fixed patterns. Null or empty input is
 * rejected before matching, and input is not trimmed.
 */
package com.dorvatro.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验：邮箱、手机号、邮编
 */
public class ValidateUtils {

    /**
     * Local part of letters, digits, underscore, hyphen or dot; domain as dotted labels or a
     * bracketed IPv4 prefix; ending in 2–4 letters or 1–3 digits.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

    // 11位手机号
    private static final Pattern PHONE = Pattern.compile("^1[23456789]\\d{9}$");

    // 6位邮编
    private static final Pattern EMS_CODE = Pattern.compile("^[0-9]\\d{5}$");

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isEmsCode(String code) {
        return !TextUtils.isEmpty(code) && EMS_CODE.matcher(code).matches();
    }
}
