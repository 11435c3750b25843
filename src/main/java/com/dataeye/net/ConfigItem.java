package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

/**
 * An online config entry; it carries no fields yet.
 */
public final class ConfigItem extends JceStruct {

    /**
     * Writes nothing, so when nested it is only a begin and an end head.
     */
    @Override
    public void writeTo(JceOutputStream out) {
    }

    /**
     * Reads nothing. When nested, ByteReader skips any fields up to the struct end.
     */
    @Override
    public void readFrom(ByteReader in) {
    }
}
