/*
 * Wraps the app version as one string at tag 0; readFrom requires it, so bytes lacking tag 0 throw
 * IllegalStateException.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

/**
 * Extra information about the host app.
 */
public final class AppInfo extends JceStruct {

    public String appVersion = "";

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(appVersion, 0);
    }

    @Override
    public void readFrom(ByteReader in) {
        appVersion = in.read(0, true);
    }
}
