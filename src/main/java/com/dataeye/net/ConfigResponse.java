/*
 * Carries a string-to-string parameter map at tag 0 and an etag at tag 1. The map is optional on
 * both sides: writeTo skips a null map, and readFrom replaces a missing one with an empty HashMap,
 * so params is never null after reading.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Server answer carrying the online config parameters and their etag.
 */
public final class ConfigResponse extends JceStruct {

    /**
     * Its one entry makes ByteReader read each key and value as a String.
     */
    private static final Map<String, String> PARAMS_TEMPLATE = Collections.singletonMap("", "");

    public Map<String, String> params = new HashMap<String, String>();
    public String etag = "";

    @Override
    public void writeTo(JceOutputStream out) {
        if (params != null) {
            out.write(params, 0);
        }
        out.write(etag, 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(ByteReader in) {
        Map<String, String> map = (Map<String, String>) in.read(PARAMS_TEMPLATE, 0, false);
        params = map == null ? new HashMap<String, String>() : map;
        etag = in.read(1, true);
    }
}
