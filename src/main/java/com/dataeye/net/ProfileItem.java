/*
 * Encodes an account's id, level and game server at tags 0, 1 and 2 in that order; readFrom
 * requires all three, so a missing tag throws IllegalStateException.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

/**
 * The role profile (level and game server) of an account.
 */
public final class ProfileItem extends JceStruct {

    public String accountId = "";
    public int level = 0;
    public String gameServer = "";

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(accountId, 0);
        out.write(level, 1);
        out.write(gameServer, 2);
    }

    @Override
    public void readFrom(ByteReader in) {
        accountId = in.read(0, true);
        level = in.read(level, 1, true);
        gameServer = in.read(2, true);
    }
}
