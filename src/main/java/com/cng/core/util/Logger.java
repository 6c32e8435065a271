/*
 * Thin wrappers over android.util.Log: log writes at info level, and debug writes at debug level.
 */
package com.cng.core.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
