package com.dataeye.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields. Every field starts with a head: one byte (tag << 4) | type when the tag is
 * below 15, otherwise the byte 0xF0 | type followed by one tag byte. Numbers are big-endian.
 */
public final class JceOutputStream {

    /**
     * These numbers are written to the wire and read back by ByteReader, so they must stay fixed
     * and fit in 4 bits.
     */
    static final int BYTE = 0;
    static final int INT = 1;
    static final int LONG = 2;
    /** int byte count, then UTF-8 bytes */
    static final int STRING = 3;
    /** int entry count, then each key at tag 0 and value at tag 1 */
    static final int MAP = 4;
    /** int element count, then each element at tag 0 */
    static final int LIST = 5;
    /** the struct's fields follow, closed by a STRUCT_END head with tag 0 */
    static final int STRUCT_BEGIN = 6;
    static final int STRUCT_END = 7;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * DataOutputStream writes numbers big-endian, as ByteReader expects.
     */
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void write(byte value, int tag) {
        writeValue(Byte.valueOf(value), tag);
    }

    public void write(int value, int tag) {
        writeValue(Integer.valueOf(value), tag);
    }

    public void write(long value, int tag) {
        writeValue(Long.valueOf(value), tag);
    }

    /** A null string is written as "". */
    public void write(String value, int tag) {
        writeValue(value, tag);
    }

    public void write(JceStruct value, int tag) {
        writeValue(value, tag);
    }

    /** Elements are written at tag 0 by their runtime type. */
    public void write(Collection<?> value, int tag) {
        writeValue(value, tag);
    }

    /** Keys are written at tag 0 and values at tag 1 by their runtime type. */
    public void write(Map<?, ?> value, int tag) {
        writeValue(value, tag);
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private void writeValue(Object value, int tag) {
        try {
            put(value, tag);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void put(Object value, int tag) throws IOException {
        // Every null, whatever its declared type, is written as an empty STRING.
        if (value == null || value instanceof String) {
            byte[] utf8 = (value == null ? "" : (String) value).getBytes(StandardCharsets.UTF_8);
            head(STRING, tag);
            // This is the UTF-8 byte count, not the char count: "é" counts as 2.
            out.writeInt(utf8.length);
            out.write(utf8);
        } else if (value instanceof Byte) {
            head(BYTE, tag);
            out.writeByte(((Byte) value).byteValue());
        } else if (value instanceof Integer) {
            head(INT, tag);
            out.writeInt(((Integer) value).intValue());
        } else if (value instanceof Long) {
            head(LONG, tag);
            out.writeLong(((Long) value).longValue());
        } else if (value instanceof JceStruct) {
            head(STRUCT_BEGIN, tag);
            ((JceStruct) value).writeTo(this);
            // The end head always uses tag 0, whatever tag the struct has.
            head(STRUCT_END, 0);
        } else if (value instanceof Collection) {
            Collection<?> list = (Collection<?>) value;
            head(LIST, tag);
            out.writeInt(list.size());
            for (Object element : list) {
                put(element, 0);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            head(MAP, tag);
            out.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                put(entry.getKey(), 0);
                put(entry.getValue(), 1);
            }
        } else {
            throw new IllegalArgumentException("unsupported type: " + value.getClass().getName());
        }
    }

    private void head(int type, int tag) throws IOException {
        // Tags above 14 take a single extra byte, so only 0..255 can be written.
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        // Tag 15 in the high nibble marks that the tag follows in the next byte. For example, tag
        // 3 with INT is 0x31.
        if (tag < 15) {
            out.writeByte((tag << 4) | type);
        } else {
            out.writeByte(0xF0 | type);
            out.writeByte(tag);
        }
    }
}
