/*
 * Encodes the config request as six strings and one int at tags 0 to 6, written and read in rising
 * order with every field required. requestType at tag 5 is the only int.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

/**
 * Request body asking the server for updated online config parameters.
 */
public final class RequestParams extends JceStruct {

    public String appId = "";
    public String channelId = "";
    public String uid = "";
    public String accountId = "";
    public String appVersion = "";
    public int requestType = 0;
    public String etag = "";

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(appId, 0);
        out.write(channelId, 1);
        out.write(uid, 2);
        out.write(accountId, 3);
        out.write(appVersion, 4);
        out.write(requestType, 5);
        out.write(etag, 6);
    }

    @Override
    public void readFrom(ByteReader in) {
        appId = in.read(0, true);
        channelId = in.read(1, true);
        uid = in.read(2, true);
        accountId = in.read(3, true);
        appVersion = in.read(4, true);
        // Passing the int field as the default selects the int overload, which checks that tag 5
        // has INT type and throws IllegalStateException on a mismatch.
        requestType = in.read(requestType, 5, true);
        etag = in.read(6, true);
    }
}
