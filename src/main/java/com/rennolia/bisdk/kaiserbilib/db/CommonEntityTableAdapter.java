/*
 * Stores CommonEntity records in the common-entity table through UserDBUtils and reads them back.
 * insert copies each entity field into a ContentValues keyed by the CommonEntityInfo column names.
 * The two query methods walk a cursor ordered by row ID and build a fresh entity from each row
 * with parserCommonEntity, and the delete methods remove rows by start time or all at once. The
 * start-app time stored on insert is the key that queryByTime and deleteByTime match, so callers
 * must pass the same string they stored.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;

import java.util.ArrayList;

public class CommonEntityTableAdapter {
    private static final String TAG = "CommonEntityTableAdapter";

    /**
     * Returns whatever UserDBUtils.insert gives for the new row. The entity must not be null,
     * because its toString is logged before any field is read.
     */
    public static long insert(Context ctx, CommonEntity entity) {
        Log.d(TAG, "insert record:" + entity.toString());
        ContentValues cv = new ContentValues();
        cv.put(CommonEntityInfo.PLATFORM, entity.getPlatform());
        cv.put(CommonEntityInfo.DEVICEID, entity.getDeviceId());
        cv.put(CommonEntityInfo.DEVICETYPE, entity.getDeviceType());
        cv.put(CommonEntityInfo.BRAND, entity.getBrand());
        cv.put(CommonEntityInfo.ANDROIDID, entity.getAndroidId());
        cv.put(CommonEntityInfo.MAC, entity.getMac());
        cv.put(CommonEntityInfo.IMEI, entity.getImei());
        cv.put(CommonEntityInfo.CHANNEL, entity.getChannelId());
        cv.put(CommonEntityInfo.ADCHANNEL, entity.getAdChannelId());
        cv.put(CommonEntityInfo.IP, entity.getIp());
        cv.put(CommonEntityInfo.OPERATORS, entity.getOperators());
        cv.put(CommonEntityInfo.NETTYPE, entity.getNetType());
        cv.put(CommonEntityInfo.PPI, entity.getPpi());
        cv.put(CommonEntityInfo.PACKTYPE, entity.getPackType());
        cv.put(CommonEntityInfo.SDKVERSION, entity.getSdkVersion());
        cv.put(CommonEntityInfo.SYSTEMVERSION, entity.getSystemVersion());
        cv.put(CommonEntityInfo.APPID, entity.getAppId());
        cv.put(CommonEntityInfo.GAMEVERSION, entity.getGameVersion());
        // The start-app time goes into the time column, the only value the by-time lookups and
        // deletes filter on.
        cv.put(CommonEntityInfo.TIME, entity.getStartAppTime());
        cv.put(CommonEntityInfo.EXT, entity.getExt());
        cv.put(CommonEntityInfo.PROCESSNAME, entity.getProcessName());

        return UserDBUtils.insert(ctx, CommonEntityInfo.Common_Entity_Table, cv);
    }

    /**
     * Rows are ordered by ID and every match overwrites the result, so with several rows sharing
     * one start time the last inserted wins; with no match, or when the query throws, null is
     * returned.
     */
    public static CommonEntity queryByTime(Context ctx, String startTime) {
        CommonEntity entity = null;
        Cursor cursor = null;
        try {
            // The start time is bound as a selection argument rather than spliced into the SQL, so
            // any characters in it are matched literally.
            cursor = UserDBUtils.query(ctx, CommonEntityInfo.Common_Entity_Table, null, CommonEntityInfo.TIME
                    + " = ?", new String[]{startTime}, null, null, CommonEntityInfo.ID);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    entity = parserCommonEntity(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Errors from the query or from parsing are only printed; the method then returns
            // whatever entity was last parsed, or null.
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
     * Columns are looked up by name, so their order in the create statement does not matter, but
     * every name read here must exist in the table. getColumnIndex returns -1 for an unknown name,
     * the getter then throws, and the calling query catches the exception.
     */
    private static CommonEntity parserCommonEntity(Cursor cursor) {
        CommonEntity entity = new CommonEntity();
        entity.setPlatform(cursor.getInt(cursor.getColumnIndex(CommonEntityInfo.PLATFORM)));
        entity.setDeviceId(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.DEVICEID)));
        entity.setDeviceType(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.DEVICETYPE)));
        entity.setBrand(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.BRAND)));
        entity.setAndroidId(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.ANDROIDID)));
        entity.setMac(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.MAC)));
        entity.setImei(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.IMEI)));
        entity.setChannelId(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.CHANNEL)));
        entity.setAdChannelId(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.ADCHANNEL)));
        entity.setIp(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.IP)));
        entity.setOperators(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.OPERATORS)));
        entity.setNetType(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.NETTYPE)));
        entity.setPpi(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.PPI)));
        entity.setPackType(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.PACKTYPE)));
        entity.setSdkVersion(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.SDKVERSION)));
        entity.setSystemVersion(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.SYSTEMVERSION)));
        entity.setAppId(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.APPID)));
        entity.setGameVersion(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.GAMEVERSION)));
        entity.setStartAppTime(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.TIME)));
        entity.setExt(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.EXT)));
        entity.setProcessName(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.PROCESSNAME)));
        return entity;
    }

    /**
     * Returns all rows in ID order and never returns null: an empty table gives an empty list, and
     * an exception stops the loop but keeps the rows parsed so far.
     */
    public static ArrayList<CommonEntity> query(Context ctx) {
        ArrayList<CommonEntity> entities = new ArrayList<CommonEntity>();
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(ctx, CommonEntityInfo.Common_Entity_Table, null, null, null, null, null,
                    CommonEntityInfo.ID);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CommonEntity entity = parserCommonEntity(cursor);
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
     * Deletes every row whose time text equals startTime exactly and returns UserDBUtils.delete's
     * result.
     */
    public static long deleteByTime(Context ctx, String startTime) {
        Log.d(TAG, "deleteByTime: " + startTime);
        String where = CommonEntityInfo.TIME + "= ?";
        return UserDBUtils.delete(ctx, CommonEntityInfo.Common_Entity_Table, where, new String[]{startTime});
    }

    /**
     * A null where clause with no arguments makes the delete cover every row of the table.
     */
    public static long delete(Context ctx) {
        Log.d(TAG, "delete");
        return UserDBUtils.delete(ctx, CommonEntityInfo.Common_Entity_Table, null, null);
    }
}
