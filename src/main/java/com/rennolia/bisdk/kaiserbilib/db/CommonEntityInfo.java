/*
 * Names the columns of the common-entity table and builds the SQL that creates it. The adapter
 * uses these names as ContentValues keys when inserting and as lookup names when reading a cursor
 * back. The open helper runs CREATE_TABLE_STR when the database file is first created, so renaming
 * a column here changes all three places at once.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.provider.BaseColumns;

/**
 * Description: 公共实体信息
 */
public class CommonEntityInfo {
    /**
     * Table name shared by the create statement and by every insert, query and delete in the
     * adapter.
     */
    public static final String Common_Entity_Table = "CommonEntityTable";

    /**
     * Row key, which the create statement makes an autoincrementing integer primary key; adapter
     * queries sort by it, so rows come back in insertion order.
     */
    public static final String ID = BaseColumns._ID;
    /**
     * Field: mDeviceId
     */
    public static final String DEVICEID = "mDeviceId";
    /**
     * Field: mBrand
     */
    public static final String BRAND = "mBrand";
    /**
     * Field: mDeviceName
     */
    public static final String DEVICENAME = "mDeviceName";
    /**
     * Field: mDeviceType
     */
    public static final String DEVICETYPE = "mDeviceType";
    /**
     * Field: mChannel
     */
    public static final String CHANNEL = "mChannel";

    public static final String ADCHANNEL = "mAdChannel";
    /**
     * Field: mIp
     */
    public static final String IP = "mIp";
    /**
     * Field: mGameVersion
     */
    public static final String GAMEVERSION = "mGameVersion";
    /**
     * Field: mSystemVersion
     */
    public static final String SYSTEMVERSION = "mSystemVersion";
    /**
     * Field: mNetType
     */
    public static final String NETTYPE = "mNetType";
    /**
     * Field: mPPI
     */
    public static final String PPI = "mPPI";
    /**
     * Field: mAppId
     */
    public static final String APPID = "mAppId";

    public static final String PACKTYPE = "packType";

    public static final String SDKVERSION = "sdkVersion";

    public static final String PROCESSNAME = "processName";

    /**
     * 时间
     */
    public static final String TIME = "time";

    public static final String PLATFORM = "platform";

    public static final String ANDROIDID = "androidId";

    public static final String MAC = "mac";

    public static final String IMEI = "imei";

    public static final String OPERATORS = "operators";

    public static final String EXT = "ext";



    /**
     * Every column except the key is declared text, so under SQLite's text affinity values such as
     * the integer platform are stored as text and parsed back by getInt. The time column is also
     * text, so lookups by time are exact string matches.
     */
    public static final StringBuffer CREATE_TABLE_STR = new StringBuffer().append("create table ")
            .append(Common_Entity_Table)
            .append("(")
            .append(ID)
            .append(" INTEGER primary key autoincrement,")
            .append(DEVICEID).append(" text,")
            .append(BRAND).append(" text,")
            .append(DEVICENAME).append(" text,")
            .append(DEVICETYPE).append(" text,")
            .append(CHANNEL).append(" text,")
            .append(ADCHANNEL).append(" text,")
            .append(IP).append(" text,")
            .append(GAMEVERSION).append(" text,")
            .append(SYSTEMVERSION).append(" text, ")
            .append(NETTYPE).append(" text,")
            .append(PPI).append(" text,")
            .append(APPID).append(" text,")
            .append(PACKTYPE).append(" text,")
            .append(SDKVERSION).append(" text,")
            .append(PROCESSNAME).append(" text, ")
            .append(TIME).append(" text, ")
            .append(PLATFORM).append(" text, ")
            .append(ANDROIDID).append(" text, ")
            .append(MAC).append(" text, ")
            .append(IMEI).append(" text, ")
            .append(OPERATORS).append(" text, ")
            .append(EXT).append(" text ")
            .append(")");
}
