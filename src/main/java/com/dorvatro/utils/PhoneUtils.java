/*
 * Checks a trimmed string against one pattern for mobile or landline numbers, with null giving
 * false.
 */
package com.dorvatro.utils;

import java.util.regex.Pattern;

/**
 * 电话号码校验
 */
public class PhoneUtils {

	/**
	 * Matches either 11 digits starting with 1 then 3–9, or 0 followed by two or three digits, an
	 * optional hyphen and 7–8 digits, e.g. 010-12345678.
	 */
	private static final Pattern TEL = Pattern
			.compile("^(?:1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");

	/** 手机号或固定电话 */
	public static boolean isTel(String tel) {
		return tel != null && TEL.matcher(tel.trim()).matches();
	}
}
