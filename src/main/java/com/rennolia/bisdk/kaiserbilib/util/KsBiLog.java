/*
 * Writes debug and error messages to the Android log under the tag "KsBi".
 */
package com.rennolia.bisdk.kaiserbilib.util;

import android.util.Log;

public class KsBiLog {

    static String tag = "KsBi";
    public static void logD(String log){
        Log.d(tag, log);
    }

    public static void logE(String log){
        Log.e(tag, log);
    }
}
