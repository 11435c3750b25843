/*
 * Reads an online setting as a boolean: empty or unset gives the default, else the trimmed text is
 * parsed.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.core.ConfigStore;

/**
 * 在线参数：the online settings fetched at init.
 */
public class DCConfigParams {

    public static boolean getParameterBoolean(String key, boolean defaultValue) {
        String value = ConfigStore.getValue(key);
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
