/*
 * Names the columns of the payment-success table and builds the SQL that creates it. The payment
 * adapter uses the same names as ContentValues keys when inserting and as lookup names when
 * reading rows back. The open helper runs CREATE_TABLE_STR when the database is first created.
 * Besides the order fields, the table repeats the device and app columns of the common-entity
 * table under the same names.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.provider.BaseColumns;

/**
 * Description: 支付成功信息
 */
public class PaymentSuccessEntityInfo {
    /**
     * Table name used by the create statement and by each insert, query and delete in the payment
     * adapter.
     */
    public static final String Payment_Entity_Table = "PaymentSuccessEntityTable";

    /**
     * Row key, an autoincrementing integer primary key in the create statement; adapter queries
     * sort by it, so rows come back in insertion order.
     */
    public static final String ID = BaseColumns._ID;

    /**
     * Filled from the entity's cpOrderNo on insert and read back into setCpOrderNo.
     */
    public static final String CPORDERID = "cpOrderId";

    /**
     * Filled from the entity's payOrderNo; in the create statement this column comes near the end,
     * after processName.
     */
    public static final String PAYORDERID = "payOrderId";

    /**
     * Holds the entity's goods value.
     */
    public static final String ITEMNAME = "itemName";
    /**
     * Field:iapId
     */
    public static final String IAPID = "iapId";

    /**
     * Declared double in the create statement, which gives the column real affinity in SQLite; the
     * adapter reads it back with getDouble.
     */
    public static final String CURRENCYAMOUNT = "currencyAmount";

    public static final String CURRENCYTYPE = "currencyType";

    /**
     * Filled from the entity's payType.
     */
    public static final String PAYMENTTYPE = "paymentType";

    public static final String UID = "uid";

    public static final String CPUID = "cpUid";

    /**
     * Filled from the entity's roleId.
     */
    public static final String RID = "rid";

    /**
     * Declared text in the create statement, but the adapter reads it back with getInt, which
     * parses the stored text; serverId is handled the same way.
     */
    public static final String LEVEL = "level";

    public static final String SERVERID = "serverId";
    /**
     * 时间
     */
    public static final String TIME = "time";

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

    public static final String PLATFORM = "platform";

    public static final String ANDROIDID = "androidId";

    public static final String MAC = "mac";

    public static final String IMEI = "imei";

    public static final String OPERATORS = "operators";

    public static final String EXT = "ext";


    /**
     * Every column is declared text except the key and the double amount column; the helper turns
     * this into SQL with toString when it creates the database.
     */
    public static final StringBuffer CREATE_TABLE_STR = new StringBuffer().append("create table ")
            .append(Payment_Entity_Table)
            .append("(")
            .append(ID)
            .append(" INTEGER primary key autoincrement,")
            .append(CPORDERID).append(" text,")
            .append(ITEMNAME).append(" text,")
            .append(IAPID).append(" text,")
            .append(CURRENCYAMOUNT).append(" double,")
            .append(CURRENCYTYPE).append(" text,")
            .append(PAYMENTTYPE).append(" text,")
            .append(UID).append(" text,")
            .append(RID).append(" text,")
            .append(LEVEL).append(" text,")
            .append(SERVERID).append(" text,")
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
            .append(PROCESSNAME).append(" text,")
            .append(PAYORDERID).append(" text, ")
            .append(PLATFORM).append(" text, ")
            .append(ANDROIDID).append(" text, ")
            .append(MAC).append(" text, ")
            .append(IMEI).append(" text, ")
            .append(OPERATORS).append(" text, ")
            .append(EXT).append(" text, ")
            .append(CPUID).append(" text,")
            .append(" text, ").append(TIME).append(" text")
            .append(")");
}
