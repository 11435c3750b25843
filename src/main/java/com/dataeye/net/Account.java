/*
 * Holds one account's fields and maps each to a fixed tag from 0 to 8 in the tagged format.
 * writeTo emits them in rising tag order, and readFrom reads them back in that same order with
 * every field required, so bytes missing any tag make ByteReader throw IllegalStateException.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

/**
 * A game account of the current device user, stored locally as encoded text.
 */
public final class Account extends JceStruct {

    public String accountId = "";
    public int createTime = 0;
    public int level = 0;
    public String tag = "";
    public int type = 0;
    public int gender = 0;
    /**
     * Starts at -1 rather than 0; the default passed to in.read is never returned, because the
     * field is required.
     */
    public int age = -1;
    public int group = 0;
    public String gameServer = "";

    /** Whether the account was created in this session; not written or read. */
    public boolean isNew = false;

    @Override
    public void writeTo(JceOutputStream out) {
        // A null string is written as "", so after a round trip a null field comes back as "".
        out.write(accountId, 0);
        out.write(createTime, 1);
        out.write(level, 2);
        out.write(tag, 3);
        out.write(type, 4);
        out.write(gender, 5);
        out.write(age, 6);
        out.write(group, 7);
        out.write(gameServer, 8);
    }

    @Override
    public void readFrom(ByteReader in) {
        accountId = in.read(0, true);
        createTime = in.read(createTime, 1, true);
        level = in.read(level, 2, true);
        tag = in.read(3, true);
        type = in.read(type, 4, true);
        gender = in.read(gender, 5, true);
        age = in.read(age, 6, true);
        group = in.read(group, 7, true);
        gameServer = in.read(8, true);
    }
}
