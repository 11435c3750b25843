/*
 * Holds fifteen device description strings, each at its own tag from 0 to 14, written and read in
 * that rising order. Every field is required on read, so bytes missing any tag make ByteReader
 * throw IllegalStateException.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

/**
 * Detailed hardware, system and location information of the device.
 */
public final class DeviceDetail extends JceStruct {

    public String mac = "";
    public String imei1 = "";
    public String imei2 = "";
    public String oid = "";
    public String manufacturer = "";
    public String model = "";
    public String osVersion = "";
    public String language = "";
    public String country = "";
    public String networkType = "";
    public String simOperator = "";
    public String androidId = "";
    public String adrId = "";
    public String latitude = "";
    public String longitude = "";

    @Override
    public void writeTo(JceOutputStream out) {
        // A null field is written as "", so it comes back as "" rather than null after a round
        // trip.
        out.write(mac, 0);
        out.write(imei1, 1);
        out.write(imei2, 2);
        out.write(oid, 3);
        out.write(manufacturer, 4);
        out.write(model, 5);
        out.write(osVersion, 6);
        out.write(language, 7);
        out.write(country, 8);
        out.write(networkType, 9);
        out.write(simOperator, 10);
        out.write(androidId, 11);
        out.write(adrId, 12);
        out.write(latitude, 13);
        // Tag 14 is the last tag that fits the one-byte head: longitude's head is (14 << 4) | 3 =
        // 0xE3. A field at tag 15 would take two head bytes, 0xF3 and then 15.
        out.write(longitude, 14);
    }

    @Override
    public void readFrom(ByteReader in) {
        mac = in.read(0, true);
        imei1 = in.read(1, true);
        imei2 = in.read(2, true);
        oid = in.read(3, true);
        manufacturer = in.read(4, true);
        model = in.read(5, true);
        osVersion = in.read(6, true);
        language = in.read(7, true);
        country = in.read(8, true);
        networkType = in.read(9, true);
        simOperator = in.read(10, true);
        androidId = in.read(11, true);
        adrId = in.read(12, true);
        latitude = in.read(13, true);
        longitude = in.read(14, true);
    }
}
