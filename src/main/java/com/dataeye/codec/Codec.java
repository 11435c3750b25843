package com.dataeye.codec;

import java.util.Base64;

/**
 * Turns encoded structs into text and back (Base64), for storing accounts and log rows.
 */
public final class Codec {

    private Codec() {
    }

    /**
     * Standard Base64 with padding and no line breaks. decode throws IllegalArgumentException on
     * other text.
     */
    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
