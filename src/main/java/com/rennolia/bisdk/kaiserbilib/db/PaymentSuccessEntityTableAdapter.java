/*
 * Stores PaymentSuccessEntity records in the payment-success table through UserDBUtils and reads
 * them back. insert copies each entity field into a ContentValues keyed by the
 * PaymentSuccessEntityInfo names, and parserPayEntity rebuilds an entity from the current cursor
 * row. queryByTime and query run that parser over cursors sorted by row ID. The time stored on
 * insert is the key that queryByTime and deleteByTime match, so callers must pass exactly the
 * string they saved.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.rennolia.bisdk.kaiserbilib.entity.PaymentSuccessEntity;

import java.util.ArrayList;

public class PaymentSuccessEntityTableAdapter {
    /**
     * Log tag for the insert and delete messages.
     */
    private static final String TAG = "PaymentSuccessEntityTableAdapter";

    /**
     * Logs the entity's toString first, so a null entity fails before anything is written; the
     * return value is passed through from UserDBUtils.insert.
     */
    public static long insert(Context ctx, PaymentSuccessEntity entity) {
        Log.d(TAG, "insert record:" + entity.toString());
        ContentValues cv = new ContentValues();
        cv.put(PaymentSuccessEntityInfo.PLATFORM, entity.getPlatform());
        cv.put(PaymentSuccessEntityInfo.DEVICEID, entity.getDeviceId());
        cv.put(PaymentSuccessEntityInfo.DEVICETYPE, entity.getDeviceType());
        cv.put(PaymentSuccessEntityInfo.BRAND, entity.getBrand());
        cv.put(PaymentSuccessEntityInfo.ANDROIDID, entity.getAndroidId());
        cv.put(PaymentSuccessEntityInfo.MAC, entity.getMac());
        cv.put(PaymentSuccessEntityInfo.IMEI, entity.getImei());
        cv.put(PaymentSuccessEntityInfo.CHANNEL, entity.getChannelId());
        cv.put(PaymentSuccessEntityInfo.ADCHANNEL, entity.getAdChannelId());
        cv.put(PaymentSuccessEntityInfo.IP, entity.getIp());
        cv.put(PaymentSuccessEntityInfo.OPERATORS, entity.getOperators());
        cv.put(PaymentSuccessEntityInfo.NETTYPE, entity.getNetType());
        cv.put(PaymentSuccessEntityInfo.PPI, entity.getPpi());
        cv.put(PaymentSuccessEntityInfo.PACKTYPE, entity.getPackType());
        cv.put(PaymentSuccessEntityInfo.SDKVERSION, entity.getSdkVersion());
        cv.put(PaymentSuccessEntityInfo.SYSTEMVERSION, entity.getSystemVersion());
        cv.put(PaymentSuccessEntityInfo.APPID, entity.getAppId());
        cv.put(PaymentSuccessEntityInfo.GAMEVERSION, entity.getGameVersion());
        cv.put(PaymentSuccessEntityInfo.PROCESSNAME, entity.getProcessName());
        // The payment time is the value that queryByTime and deleteByTime later compare against.
        cv.put(PaymentSuccessEntityInfo.TIME, entity.getTime());
        cv.put(PaymentSuccessEntityInfo.CPORDERID, entity.getCpOrderNo());
        cv.put(PaymentSuccessEntityInfo.PAYORDERID, entity.getPayOrderNo());
        // The amount goes into the double column, so it is stored as a real number rather than as
        // text.
        cv.put(PaymentSuccessEntityInfo.CURRENCYAMOUNT, entity.getCurrencyAmount());
        cv.put(PaymentSuccessEntityInfo.CURRENCYTYPE, entity.getCurrencyType());
        cv.put(PaymentSuccessEntityInfo.PAYMENTTYPE, entity.getPayType());
        // The entity's goods value goes into the itemName column and is read back into setGoods,
        // so the names differ on each side.
        cv.put(PaymentSuccessEntityInfo.ITEMNAME, entity.getGoods());
        cv.put(PaymentSuccessEntityInfo.UID, entity.getUid());
        cv.put(PaymentSuccessEntityInfo.CPUID, entity.getCpUid());
        // The role ID maps to the rid column.
        cv.put(PaymentSuccessEntityInfo.RID, entity.getRoleId());
        cv.put(PaymentSuccessEntityInfo.LEVEL, entity.getLevel());
        cv.put(PaymentSuccessEntityInfo.SERVERID, entity.getServerId());

        return UserDBUtils.insert(ctx, PaymentSuccessEntityInfo.Payment_Entity_Table, cv);
    }

    /**
     * Reads every row whose time equals startTime in ID order and overwrites the result each time,
     * so when several payments share a time the one inserted last is returned. No match gives
     * null, and an exception gives null unless a row was parsed before the failure.
     */
    public static PaymentSuccessEntity queryByTime(Context ctx, String startTime) {
        PaymentSuccessEntity entity = null;
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(ctx, PaymentSuccessEntityInfo.Payment_Entity_Table, null, PaymentSuccessEntityInfo.TIME
                    + " = ?", new String[]{startTime}, null, null, PaymentSuccessEntityInfo.ID);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    entity = parserPayEntity(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Failures are only printed and never rethrown, so callers get no error, only the
            // result so far.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return entity;
    }

    /**
     * Looks up each column by name, so column order in the table does not matter, but each name
     * must exist. getColumnIndex gives -1 for an unknown name, the getter then throws, and the
     * calling query catches the exception.
     */
    private static PaymentSuccessEntity parserPayEntity(Cursor cursor) {
        PaymentSuccessEntity entity = new PaymentSuccessEntity();
        entity.setPlatform(cursor.getInt(cursor.getColumnIndex(PaymentSuccessEntityInfo.PLATFORM)));
        entity.setDeviceId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.DEVICEID)));
        entity.setDeviceType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.DEVICETYPE)));
        entity.setBrand(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.BRAND)));
        entity.setAndroidId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.ANDROIDID)));
        entity.setMac(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.MAC)));
        entity.setImei(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.IMEI)));
        entity.setChannelId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.CHANNEL)));
        entity.setAdChannelId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.ADCHANNEL)));
        entity.setIp(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.IP)));
        entity.setOperators(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.OPERATORS)));
        entity.setNetType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.NETTYPE)));
        entity.setPpi(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PPI)));
        entity.setPackType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PACKTYPE)));
        entity.setSdkVersion(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.SDKVERSION)));
        entity.setSystemVersion(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.SYSTEMVERSION)));
        entity.setAppId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.APPID)));
        entity.setGameVersion(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.GAMEVERSION)));
        entity.setTime(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.TIME)));
        entity.setProcessName(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PROCESSNAME)));
        entity.setCpOrderNo(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.CPORDERID)));
        entity.setPayOrderNo(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PAYORDERID)));
        // getDouble matches the double column the amount was written to.
        entity.setCurrencyAmount(cursor.getDouble(cursor.getColumnIndex(PaymentSuccessEntityInfo.CURRENCYAMOUNT)));
        entity.setCurrencyType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.CURRENCYTYPE)));
        entity.setPayType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PAYMENTTYPE)));
        entity.setGoods(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.ITEMNAME)));
        entity.setUid(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.UID)));
        entity.setCpUid(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.CPUID)));
        entity.setRoleId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.RID)));
        // level and serverId are text columns read with getInt, which parses the stored text.
        entity.setLevel(cursor.getInt(cursor.getColumnIndex(PaymentSuccessEntityInfo.LEVEL)));
        entity.setServerId(cursor.getInt(cursor.getColumnIndex(PaymentSuccessEntityInfo.SERVERID)));
        return entity;
    }

    /**
     * Returns every payment row in ID order and never returns null: an empty table gives an empty
     * list, and an exception keeps the rows parsed before it.
     */
    public static ArrayList<PaymentSuccessEntity> query(Context ctx) {
        ArrayList<PaymentSuccessEntity> entities = new ArrayList<PaymentSuccessEntity>();
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(ctx, PaymentSuccessEntityInfo.Payment_Entity_Table, null, null, null, null, null,
                    PaymentSuccessEntityInfo.ID);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PaymentSuccessEntity entity = parserPayEntity(cursor);
                    entities.add(entity);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return entities;
    }

    /**
     * Removes all rows whose time text equals startTime exactly and returns UserDBUtils.delete's
     * result.
     */
    public static long deleteByTime(Context ctx, String startTime) {
        Log.d(TAG, "deleteByTime: " + startTime);
        String where = PaymentSuccessEntityInfo.TIME + "= ?";
        return UserDBUtils.delete(ctx, PaymentSuccessEntityInfo.Payment_Entity_Table, where, new String[]{startTime});
    }

    /**
     * A null where clause with no arguments makes this clear the whole payment table.
     */
    public static long delete(Context ctx) {
        Log.d(TAG, "delete");
        return UserDBUtils.delete(ctx, PaymentSuccessEntityInfo.Payment_Entity_Table, null, null);
    }
}
