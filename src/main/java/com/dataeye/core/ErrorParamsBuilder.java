/*
 * Builds the errorTime, title and content attributes for a Throwable: the title and the stack
 * trace are URL-encoded as UTF-8. A missing title or throwable leaves an empty string.
 */
package com.dataeye.core;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Error report attributes for a Throwable, with the same keys as DCAgent.reportError(String, String).
 */
public class ErrorParamsBuilder {

    public static Map buildErrorParams(String title, Throwable e) {
        Map attributes = new HashMap();
        // The error time is in seconds, stored as text.
        attributes.put("errorTime", CommonUtils.currentTimeSeconds() + "");
        attributes.put("title", TextUtils.isEmpty(title) ? "" : CommonUtils.encodeValue(title));
        String content = "";
        if (e != null) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            content = CommonUtils.encodeValue(writer.toString());
        }
        attributes.put("content", content);
        return attributes;
    }
}
