/*
 * Stores strings in two SharedPreferences files, the SDK's own and a global one, through one
 * shared lookup. Before initSdk keeps a context, reads return the given default and writes are
 * dropped without notice.
 */
package com.dataeye.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own preferences, and a global file shared under a fixed name; both read the
 * context kept by UploadManager, so they give the default before init.
 */
public class PrefStore {
    private static final String PREF_NAME = "dataeye_sdk";
    private static final String GLOBAL_PREF_NAME = "dataeye_global";

    private static SharedPreferences getPrefs(String name) {
        Context context = UploadManager.getContext();
        // MODE_PRIVATE limits the file to this app.
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String get(String name, String key, String defValue) {
        SharedPreferences prefs = getPrefs(name);
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    private static void put(String name, String key, String value) {
        SharedPreferences prefs = getPrefs(name);
        if (prefs != null) {
            // commit writes to disk before it returns, unlike apply; its boolean result is
            // ignored.
            prefs.edit().putString(key, value).commit();
        }
    }

    public static String getString(String key, String defValue) {
        return get(PREF_NAME, key, defValue);
    }

    public static void putString(String key, String value) {
        put(PREF_NAME, key, value);
    }

    public static String getGlobalString(String key, String defValue) {
        return get(GLOBAL_PREF_NAME, key, defValue);
    }

    public static void putGlobalString(String key, String value) {
        put(GLOBAL_PREF_NAME, key, value);
    }
}
