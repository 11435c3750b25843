/*
 * Opens the SQLite database, creates both entity tables when the database is first created, and
 * hands out cached writable and readable handles that are each opened once.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Description: 用户数据库
 */

public class UserDBOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "UserDBOpenHelper";

    private SQLiteDatabase writeSQLiteDatabase;

    private SQLiteDatabase readSQLiteDatabase;

    public UserDBOpenHelper(Context context) {
        // Uses a fixed file name and schema version 1; onUpgrade only logs, so raising the version
        // leaves the existing tables unchanged.
        this(context, "kaiser_Bi_db.db", null, 1);
    }

    public UserDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, so both create statements run
        // together on the first open.
        db.execSQL(CommonEntityInfo.CREATE_TABLE_STR.toString());
        db.execSQL(PaymentSuccessEntityInfo.CREATE_TABLE_STR.toString());
        //创建用户配置数据库
        createUserConfigDb(db);
    }

    /**
     * 创建用户配置数据库
     */
    private void createUserConfigDb(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "oldVersion = " + oldVersion + " newVersion = " + newVersion);
    }

    /**
     * If opening throws SQLiteException, the error is logged and the cached field is returned,
     * which is null when no earlier open succeeded.
     */
    public SQLiteDatabase getWritableDB() {
        try {
            if (writeSQLiteDatabase == null) {
                writeSQLiteDatabase = super.getWritableDatabase();
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "getWritableDB error");
        }

        return writeSQLiteDatabase;
    }

    /**
     * Keeps its own cache, separate from the writable one, and also returns null when the first
     * open fails.
     */
    public SQLiteDatabase getReadableDB() {
        try {
            if (readSQLiteDatabase == null) {
                readSQLiteDatabase = super.getReadableDatabase();
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "getReadableDB error");
        }

        return readSQLiteDatabase;
    }
}
