/*
 * Parses numbers with fallbacks and compares dotted version strings. Parse failures return a
 * default value instead of throwing. compareVersions reads each dot-separated part through
 * versionPart as a leading run of digits.
 */
package com.dorvatro.utils;

public class ParseUtils {

    /**
     * 转换字符串为整型
     */
    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * 转换字符串为整型
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            // Integer.valueOf throws NumberFormatException for null, for surrounding spaces and
            // for decimals, so each of these returns the default.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {

        }

        return defaultValue;
    }

    /**
     * 转换字符串为double
     */
    public static double parseDouble(String value) {
        return parseDoubleOrDefault(value, 0.00);
    }

    /**
     * 转换字符串为double
     */
    public static double parseDoubleOrDefault(String value, double defaultValue) {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {

        }

        return defaultValue;
    }

    /**
     * 逐段比较版本号, "3.10" 新于 "3.9"; 每段只读开头的数字
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        // A part missing on one side counts as 0. So "4.2" equals "4.2.0", and "4.2.1" against
        // "4.2" returns 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? versionPart(pa[i]) : 0;
            long vb = i < pb.length ? versionPart(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long versionPart(String s) {
        long v = 0;
        // Reading stops at the first non-digit, so "10beta" gives 10 and "rc1" gives 0.
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            v = v * 10 + (s.charAt(i) - '0');
        }
        return v;
    }

}
