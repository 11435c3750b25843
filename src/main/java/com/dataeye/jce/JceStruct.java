package com.dataeye.jce;

/**
 * Base class of every message that is written in the tagged binary wire format.
 */
public abstract class JceStruct {

    /**
     * Writes the fields of this struct in rising tag order.
     */
    public abstract void writeTo(JceOutputStream out);

    /**
     * Reads the fields of this struct in rising tag order.
     */
    public abstract void readFrom(ByteReader in);

    /**
     * Encodes this struct's fields into a new byte array.
     */
    public byte[] toBytes() {
        // The result holds only the struct's fields, with no STRUCT_BEGIN or STRUCT_END head
        // around them.
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        return out.toByteArray();
    }
}
