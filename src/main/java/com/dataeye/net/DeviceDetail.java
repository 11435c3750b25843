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
        out.write(longitude, 14);
    }

    @Override
    public void readFrom(ByteReader in) {
        mac = orEmpty(in.read(0, false));
        imei1 = orEmpty(in.read(1, false));
        imei2 = orEmpty(in.read(2, false));
        oid = orEmpty(in.read(3, false));
        manufacturer = orEmpty(in.read(4, false));
        model = orEmpty(in.read(5, false));
        osVersion = orEmpty(in.read(6, false));
        language = orEmpty(in.read(7, false));
        country = orEmpty(in.read(8, false));
        networkType = orEmpty(in.read(9, false));
        simOperator = orEmpty(in.read(10, false));
        androidId = orEmpty(in.read(11, false));
        adrId = orEmpty(in.read(12, false));
        latitude = orEmpty(in.read(13, false));
        longitude = orEmpty(in.read(14, false));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
