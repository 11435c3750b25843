/*
 * Opens a per-app SQLite database whose file name is built from appId and keeps two tables in it,
 * dataeye_agenda_log and dataeye_history_log. onCreate builds both tables. onUpgrade from any
 * older version drops the tables of the older schema and rebuilds the two current ones, which
 * discards their rows. getDatabase hands out a writable handle, or null on failure, and
 * closeDatabase closes a handle when it is not null.
 */
package com.dataeye.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库处理类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // 数据库文件名格式
    private static String databaseNameFormat = "dataeye_database_%1$s.db";
    // 数据库版本号
    private static final int DATABASE_VERSION = 12;

    /**
     * These drops are run only by onUpgrade and the create helpers. IF EXISTS keeps them harmless
     * when the table is absent.
     */
    private final String dropAgendaLogSql = "DROP TABLE IF EXISTS dataeye_agenda_log";
    private final String dropHistoryLogSql = "DROP TABLE IF EXISTS dataeye_history_log";

    private final String dropDeviceSql = "DROP TABLE IF EXISTS dataeye_device";
    private final String dropUserSql = "DROP TABLE IF EXISTS dataeye_user";
    private final String dropOnlineSql = "DROP TABLE IF EXISTS dataeye_online";
    private final String dropPaymentSql = "DROP TABLE IF EXISTS dataeye_payment";
    private final String dropOssSql = "DROP TABLE IF EXISTS dataeye_oss";
    private final String dropEventSql = "DROP TABLE IF EXISTS dataeye_event";
    private final String dropErrorReportSql = "DROP TABLE IF EXISTS dataeye_error_report";

    /**
     * type, account_id and agenda_data are NOT NULL with default '', so an insert that leaves them
     * out stores empty strings, while an explicit null is rejected.
     */
    private final String createAgendaLogSql = "CREATE TABLE dataeye_agenda_log "
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type VARCHAR not null default '' , account_id VARCHAR not null default '' , agenda_data TEXT not null default ''  "
            + " )";

    private final String createHistoryLogSql = "CREATE TABLE dataeye_history_log "
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, history_data VARCHAR not null default ''  "
            + " )";

    public DatabaseHelper(final Context context, final String appId) {

        // %1$s is replaced by appId, so each app id gets its own file: appId abc gives
        // dataeye_database_abc.db.
        super(context, String.format(databaseNameFormat, appId), null,
                DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        createAgendaLogTable(db);
        createHistoryLogTable(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                          final int newVersion) {
        // Every older version gets the same full rebuild, and newVersion is not consulted. The
        // seven drops clear tables of older schemas, then the create helpers drop and recreate the
        // two current tables, so an upgraded install loses its stored logs.
        if (oldVersion < DATABASE_VERSION) {
            db.execSQL(dropDeviceSql);
            db.execSQL(dropUserSql);
            db.execSQL(dropOnlineSql);
            db.execSQL(dropPaymentSql);
            db.execSQL(dropOssSql);
            db.execSQL(dropEventSql);
            db.execSQL(dropErrorReportSql);

            createAgendaLogTable(db);
            createHistoryLogTable(db);
        }
    }

    /**
     * 创建；代办事项（日志）表
     */
    private void createAgendaLogTable(final SQLiteDatabase db) {
        // Dropping first lets the same helper serve a fresh database and an upgrade where the
        // table may already exist.
        db.execSQL(dropAgendaLogSql);
        db.execSQL(createAgendaLogSql);
    }

    private void createHistoryLogTable(final SQLiteDatabase db) {
        db.execSQL(dropHistoryLogSql);
        db.execSQL(createHistoryLogSql);
    }

    /**
     * 获取数据库可读写访问
     */
    public SQLiteDatabase getDatabase() {

        SQLiteDatabase db = null;
        try {
            // getWritableDatabase may create or upgrade the file here, which runs onCreate or
            // onUpgrade. A failure is logged and null is returned, so callers must check for null.
            db = this.getWritableDatabase();
        } catch (final Exception e) {
            Logger2.log(
                    "Invoke getSQLiteDatabase error, reason:" + e.getMessage(),
                    e);
        }

        return db;
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase(final SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }
}
