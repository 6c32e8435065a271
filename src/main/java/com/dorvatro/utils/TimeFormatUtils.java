/*
 * Formats a millisecond epoch timestamp held in a string as a date string, returning an empty
 * string for empty or unparsable input.
 */
package com.dorvatro.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {

    public static String getDateTimeString(String millisSeconds) {
        return getDateTimeStringFormat("yyyy-MM-dd", millisSeconds);
    }

    public static String getDateTimeStringFormat(String formatPattern,
            String millisSeconds) {
        String resultString = "";

        // A NumberFormatException or an invalid pattern is caught here and yields "".
        try {
            if (!TextUtils.isEmpty(millisSeconds)) {
                long millis = Long.parseLong(millisSeconds);
                // SimpleDateFormat uses the device's default time zone and locale.
                SimpleDateFormat format = new SimpleDateFormat(formatPattern);
                Date dt = new Date(millis);
                resultString = format.format(dt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }
}
