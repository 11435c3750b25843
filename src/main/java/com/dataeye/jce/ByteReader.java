package com.dataeye.jce;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads fields written by JceOutputStream. Fields must be read in rising tag order; fields with
 * tags that are not asked for are skipped.
 */
public final class ByteReader {

    /**
     * The caller's array is read in place from index 0; pos only moves forward except when seek
     * steps back.
     */
    private final byte[] data;
    private int pos;
    /**
     * Tag and type of the most recent head read by readHead.
     */
    private int headTag;
    private int headType;

    public ByteReader(byte[] bytes) {
        this.data = bytes;
    }

    public byte read(byte def, int tag, boolean required) {
        if (!seek(tag, required)) {
            return def;
        }
        expect(JceOutputStream.BYTE, tag);
        // u8 gives 0..255; the cast restores the signed value, so 0xFF reads as -1.
        return (byte) u8();
    }

    public int read(int def, int tag, boolean required) {
        if (!seek(tag, required)) {
            return def;
        }
        expect(JceOutputStream.INT, tag);
        return readInt();
    }

    public long read(long def, int tag, boolean required) {
        if (!seek(tag, required)) {
            return def;
        }
        expect(JceOutputStream.LONG, tag);
        return readLong();
    }

    /** Returns null when an optional string is missing. */
    public String read(int tag, boolean required) {
        if (!seek(tag, required)) {
            return null;
        }
        expect(JceOutputStream.STRING, tag);
        int len = readInt();
        // The length is checked against the bytes left before decoding, so a corrupt length cannot
        // read past the end.
        check(len);
        String s = new String(data, pos, len, StandardCharsets.UTF_8);
        pos += len;
        return s;
    }

    /** Fills the given struct and returns it, or returns null when an optional struct is missing. */
    public JceStruct read(JceStruct template, int tag, boolean required) {
        if (!seek(tag, required)) {
            return null;
        }
        expect(JceOutputStream.STRUCT_BEGIN, tag);
        // readFrom stops before the STRUCT_END head, because seek never consumes it.
        template.readFrom(this);
        // This skips fields with tags higher than any readFrom asked for, then consumes the
        // STRUCT_END.
        skipToStructEnd();
        return template;
    }

    /**
     * Reads a value shaped like the template: a List (its first element is the element template),
     * a Map (its first entry holds the key and value templates), a JceStruct or a String. Returns
     * an ArrayList or HashMap for lists and maps, or null when an optional list, map, string or struct is missing.
     */
    public Object read(Object template, int tag, boolean required) {
        if (template instanceof String) {
            return read(tag, required);
        } else if (template instanceof JceStruct) {
            return read((JceStruct) template, tag, required);
        } else if (template instanceof List) {
            return readList((List<?>) template, tag, required);
        } else if (template instanceof Map) {
            return readMap((Map<?, ?>) template, tag, required);
        }
        throw new IllegalArgumentException("unsupported template for tag " + tag + ": " + template);
    }

    private ArrayList<Object> readList(List<?> template, int tag, boolean required) {
        if (!seek(tag, required)) {
            return null;
        }
        expect(JceOutputStream.LIST, tag);
        int count = readCount();
        // An empty template gives a null element, which read rejects, so only a count of 0 can
        // then be read.
        Object element = template.isEmpty() ? null : template.get(0);
        // check has limited count to the bytes left, so a corrupt count cannot make this
        // allocation larger than the data.
        ArrayList<Object> list = new ArrayList<Object>(count);
        for (int i = 0; i < count; i++) {
            // Each element is read at tag 0 and must have the wire type that the template expects.
            list.add(read(fresh(element), 0, true));
        }
        return list;
    }

    private HashMap<Object, Object> readMap(Map<?, ?> template, int tag, boolean required) {
        if (!seek(tag, required)) {
            return null;
        }
        expect(JceOutputStream.MAP, tag);
        int count = readCount();
        Object key = null;
        Object value = null;
        if (!template.isEmpty()) {
            Map.Entry<?, ?> entry = template.entrySet().iterator().next();
            key = entry.getKey();
            value = entry.getValue();
        }
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        for (int i = 0; i < count; i++) {
            Object k = read(fresh(key), 0, true);
            // If a key repeats, the later value replaces the earlier one.
            map.put(k, read(fresh(value), 1, true));
        }
        return map;
    }

    /** Struct templates are replaced by a new instance of their class, other templates are kept. */
    private static Object fresh(Object template) {
        if (!(template instanceof JceStruct)) {
            return template;
        }
        try {
            return template.getClass().getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + template.getClass().getName(), e);
        }
    }

    /**
     * Moves to the field with the given tag and consumes its head. Stops without consuming at a
     * bigger tag, at a struct end or at the end of the data.
     */
    private boolean seek(int tag, boolean required) {
        while (pos < data.length) {
            int start = pos;
            readHead();
            // Fields come in rising tag order, so a bigger tag means the asked tag is absent.
            if (headType == JceOutputStream.STRUCT_END || headTag > tag) {
                // Steps back so the next read sees this head again.
                pos = start;
                break;
            }
            if (headTag == tag) {
                return true;
            }
            skipBody(headType);
        }
        // A required tag that is absent throws, whether the search stopped at a bigger tag, a
        // struct end or the end of data.
        if (required) {
            throw new IllegalStateException("required tag " + tag + " not found");
        }
        return false;
    }

    private void expect(int type, int tag) {
        if (headType != type) {
            throw new IllegalStateException("tag " + tag + " has type " + headType + ", expected " + type);
        }
    }

    private void readHead() {
        int b = u8();
        headType = b & 0x0F;
        // b is 0..255, so this is 0..15. For example, bytes F3 14 give type STRING at tag 20.
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = u8();
        }
    }

    private void skipBody(int type) {
        switch (type) {
            case JceOutputStream.BYTE:
                skip(1);
                break;
            case JceOutputStream.INT:
                skip(4);
                break;
            case JceOutputStream.LONG:
                skip(8);
                break;
            case JceOutputStream.STRING:
                skip(readInt());
                break;
            case JceOutputStream.MAP:
                // Each entry is a key field and a value field. The long keeps 2 * count from
                // overflowing int.
                skipFields(2L * readCount());
                break;
            case JceOutputStream.LIST:
                skipFields(readCount());
                break;
            case JceOutputStream.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new IllegalStateException("unknown type " + type + " at " + pos);
        }
    }

    private void skipFields(long count) {
        for (long i = 0; i < count; i++) {
            readHead();
            skipBody(headType);
        }
    }

    /** Skips unknown fields up to and including the struct end. */
    private void skipToStructEnd() {
        // Nested structs are skipped through skipBody. Running out of data throws from u8.
        while (true) {
            readHead();
            if (headType == JceOutputStream.STRUCT_END) {
                return;
            }
            skipBody(headType);
        }
    }

    /** Reads an element count; each element takes at least one byte. */
    private int readCount() {
        int count = readInt();
        check(count);
        return count;
    }

    /** Throws unless n is at least 0 and not more than the bytes left. */
    private void check(int n) {
        // This compares against data.length - pos instead of computing pos + n, which could
        // overflow.
        if (n < 0 || n > data.length - pos) {
            throw new IllegalStateException("bad length " + n + " at " + pos);
        }
    }

    private void skip(int n) {
        check(n);
        pos += n;
    }

    private int u8() {
        check(1);
        return data[pos++] & 0xFF;
    }

    private int readInt() {
        check(4);
        // Big-endian. For example, bytes 00 00 01 02 give 258.
        int v = ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16)
                | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
        pos += 4;
        return v;
    }

    private long readLong() {
        long high = readInt();
        // The mask keeps a negative low half from setting the high bits: high 0 and low 0xFFFFFFFF
        // give 4294967295.
        return (high << 32) | (readInt() & 0xFFFFFFFFL);
    }
}
