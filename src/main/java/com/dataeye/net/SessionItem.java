/*
 * Encodes a session's account id, start time and duration at tags 0 to 2, with both numbers as
 * 4-byte ints; readFrom requires all three, so a missing tag throws IllegalStateException.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

/**
 * One app usage session of an account.
 */
public final class SessionItem extends JceStruct {

    public String accountId = "";
    public int startTime = 0;
    public int duration = 0;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(accountId, 0);
        out.write(startTime, 1);
        out.write(duration, 2);
    }

    @Override
    public void readFrom(ByteReader in) {
        accountId = in.read(0, true);
        startTime = in.read(startTime, 1, true);
        duration = in.read(duration, 2, true);
    }
}
