/*
 * Checks whether a millisecond timestamp lies within a tolerance of the current clock, and formats
 * timestamps as date-time text.
 */
package com.dorvatro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 获取当前时间与现有时间相差是否在一秒钟之内.
     */
    public static boolean isWithinOneSecond(long time) {
        long temp = System.currentTimeMillis() - time;

        // The absolute value lets future timestamps count as well. A gap of exactly 1000 ms still
        // returns true.
        return Math.abs(temp) <= 1000;
    }

    /**
     * 是否在允许的时间差内.
     *
     * @param time     自1970年起以来的毫秒数
     * @param interval 允许的时间间隔 （毫秒）
     * @return
     */
    public static boolean isWithinMillis(long time, int interval) {
        long temp = System.currentTimeMillis() - time;

        return Math.abs(temp) <= interval;
    }

    /**
     * 把自1970年起以来的毫秒数格式化为：字符串2014-01-28 10:25.
     *
     * @param milliSecond
     * @return
     */
    public static String formatDateTime(Long milliSecond) {
        // 格式为 yyyy-MM-dd HH:mm
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting uses the device's default time zone and locale. A null milliSecond throws
        // NullPointerException when it is unboxed.
        Date date = new Date(milliSecond);

        return format.format(date);
    }
}
