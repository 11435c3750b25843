package com.rennolia.bisdk.kaiserbilib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Static access to the user database. All calls share one UserDBOpenHelper, and values are passed
 * only as arguments, never built into SQL strings.
 */
public class UserDBUtils {

    /**
     * This is set at most once, under the class lock in getHelper, and every later call shares it.
     */
    private static UserDBOpenHelper sHelper;

    /**
     * Created once, from the application context so no Activity is held.
     */
    private static synchronized UserDBOpenHelper getHelper(Context ctx) {
        if (sHelper == null) {
            sHelper = new UserDBOpenHelper(ctx.getApplicationContext());
        }
        return sHelper;
    }

    /**
     * Returns the new row id, or -1 when the insert fails or the database cannot be opened.
     */
    public static long insert(Context ctx, String table, ContentValues cv) {
        SQLiteDatabase db = getHelper(ctx).getWritableDB();
        if (db == null) {
            return -1;
        }
        // With empty values and a null nullColumnHack, SQLite rejects the insert, and this returns
        // -1.
        return db.insert(table, null, cv);
    }

    /**
     * Returns null when the database cannot be opened; the caller closes the cursor.
     */
    public static Cursor query(Context ctx, String table, String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy) {
        SQLiteDatabase db = getHelper(ctx).getReadableDB();
        if (db == null) {
            return null;
        }
        // Each ? in selection is filled from selectionArgs, in order.
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Returns the number of rows deleted, or -1 when the database cannot be opened. A null where
     * clause deletes every row.
     */
    public static long delete(Context ctx, String table, String where, String[] whereArgs) {
        SQLiteDatabase db = getHelper(ctx).getWritableDB();
        if (db == null) {
            return -1;
        }
        // Each ? in where is filled from whereArgs, in order.
        return db.delete(table, where, whereArgs);
    }
}
