/*
 * Writes SDK messages to the Android log under the tag DCLOG; every method is silent unless
 * debugMode is true, and log is only an alias for debug.
 */
package com.dataeye.core;

import android.util.Log;

/**
 * SDK log output under the tag "DCLOG", only in debug mode.
 */
public class Logger2 {
    private static final String TAG = "DCLOG";

    /**
     * Off by default, so even warnings about calls made before init stay hidden until it is
     * switched on.
     */
    public static boolean debugMode = false;

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String msg, Throwable t) {
        debug(msg, t);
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
        if (debugMode) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (debugMode) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (debugMode) {
            Log.e(TAG, msg);
        }
    }

    public static void error(String msg, Throwable t) {
        if (debugMode) {
            Log.e(TAG, msg, t);
        }
    }
}
