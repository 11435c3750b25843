package com.dataeye.core;

import android.util.Log;

/**
 * SDK log output under the tag "DCLOG"; debug lines appear only in debug mode.
 */
public class Logger2 {
    private static final String TAG = "DCLOG";

    public static boolean debugMode = false;

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg, Throwable t) {
        Log.d(TAG, msg, t);
    }

    public static void debug(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg, Throwable t) {
        if (debugMode) {
            Log.d(TAG, msg, t);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
