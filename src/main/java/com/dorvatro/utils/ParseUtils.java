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
            // Integer.valueOf throws NumberFormatException for null too, so null also yields the
            // default.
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
            // Unlike the int version, a null value is not caught: Double.valueOf throws
            // NullPointerException for it.
            return Double.valueOf(value);
        } catch (NumberFormatException e) {

        }

        return defaultValue;
    }

}
