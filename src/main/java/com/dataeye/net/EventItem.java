/*
 * Encodes one event: its id, account id, time as an int, duration as a long, and an optional
 * string attribute map at tag 4. A null map is skipped when written and read back as null, while
 * an empty map is written and comes back as an empty HashMap.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

import java.util.Collections;
import java.util.Map;

/**
 * One tracked event with its optional attributes.
 */
public final class EventItem extends JceStruct {

    /**
     * Only the String types of its single entry matter to ByteReader.
     */
    private static final Map<String, String> ATTRIBUTES_TEMPLATE = Collections.singletonMap("", "");

    public String eventId = "";
    public String accountId = "";
    public int time = 0;
    /**
     * Written as an 8-byte LONG; passing it as the default selects the long overload when reading.
     */
    public long duration = 0;
    public Map<String, String> attributes = null;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(eventId, 0);
        out.write(accountId, 1);
        out.write(time, 2);
        out.write(duration, 3);
        if (attributes != null) {
            out.write(attributes, 4);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(ByteReader in) {
        eventId = in.read(0, true);
        accountId = in.read(1, true);
        time = in.read(time, 2, true);
        duration = in.read(duration, 3, true);
        attributes = (Map<String, String>) in.read(ATTRIBUTES_TEMPLATE, 4, false);
    }
}
