/*
 * Holds the SDK's global flags and upload timing, and stores each event and session as a Base64
 * JCE row in an SQLite agenda table. These rows are sent to the collection server as one
 * ReportRequest. Uploads run on FileStore's single handler thread, and both send paths also hold
 * sendLock, so a network-change send on another thread cannot interleave with them. initSdk must
 * run first to keep the context that the database and request need.
 */
package com.dataeye.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dataeye.codec.Codec;
import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceStruct;
import com.dataeye.net.Account;
import com.dataeye.net.AppInfo;
import com.dataeye.net.EventItem;
import com.dataeye.net.ProfileItem;
import com.dataeye.net.ReportRequest;
import com.dataeye.net.SessionItem;

import java.util.ArrayList;

/**
 * SDK state and settings, the session clock, and the uploads to the collection server. Events and
 * sessions wait in dataeye_agenda_log until an upload sends them; a request that could not be sent
 * waits in dataeye_history_log.
 */
public class UploadManager {
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_SESSION = "session";
    private static final String AGENDA_TABLE = "dataeye_agenda_log";
    private static final String HISTORY_TABLE = "dataeye_history_log";
    private static final String REPORT_URL = "http://rd.report-host.example/report/upload";
    /** A resume later than this many seconds after the pause starts a new account session. */
    private static final long SESSION_TIMEOUT = 30;

    /**
     * Set from SdkInitializer's result at the end of initSdk; the public game and account calls
     * refuse to run while it is false.
     */
    public static boolean initialized = false;
    public static int reportMode = 1;
    /** The app version given through DCAgent.setVersion; init hands it on. */
    public static String appVersion = "";
    public static long uploadInterval = 60000L;
    public static boolean openAdTracking = false;
    public static int channelSource = 0;
    public static boolean skipDeviceInfo = false;

    private static Context context = null;
    private static DatabaseHelper database = null;
    private static final Object sendLock = new Object();
    /**
     * Seconds of the last send attempt, successful or not; while it is 0, getTimeSinceLastUpload
     * returns the whole current time in seconds.
     */
    private static long lastUploadTime = 0;
    private static long pauseTime = 0;

    public static Context getContext() {
        return context;
    }

    public static void initSdk(Context ctx, String appId, String channelId) {
        // The context is kept before SdkInitializer runs, so DCEvent.save and PrefStore already
        // work during init, while initialized stays false until init reports success.
        context = ctx.getApplicationContext();
        SdkInitializer.init(context, appId, channelId);
        initialized = SdkInitializer.isInitialized;
    }

    public static void touchSession() {
        pauseTime = CommonUtils.currentTimeSeconds();
    }

    public static void ensureSession() {
        // For example, touchSession at second 100 and ensureSession at 131 give 31 > 30, so the
        // account tracker starts a new session; at 130 the old one goes on. Clearing pauseTime
        // means a repeat call without a new pause changes nothing.
        if (pauseTime != 0 && CommonUtils.currentTimeSeconds() - pauseTime > SESSION_TIMEOUT
                && UserSession.accountTracker != null) {
            UserSession.accountTracker.start();
        }
        pauseTime = 0;
    }

    public static long getTimeSinceLastUpload() {
        return CommonUtils.currentTimeSeconds() - lastUploadTime;
    }

    public static void uploadAsync(final boolean activate) {
        // Posting queues the send behind init and file writes on the shared thread; any Throwable
        // is logged so that thread keeps running.
        FileStore.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    send(activate);
                } catch (Throwable t) {
                    Logger2.error("Invoke upload error , reason:" + t.getMessage(), t);
                }
            }
        });
    }

    public static void uploadHistoryDataAsync() {
        FileStore.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    sendHistory();
                } catch (Throwable t) {
                    Logger2.error("Invoke upload history error , reason:" + t.getMessage(), t);
                }
            }
        });
    }

    /**
     * Sends what waits, on the calling thread; throws when a send fails.
     */
    public static void uploadOnNetworkChange(Context ctx) {
        // History goes first, so older requests keep their order; if it fails, the short-circuit
        // skips send and the exception reports the failure to the caller.
        if (!sendHistory() || !send(false)) {
            throw new IllegalStateException("DataEye upload failed");
        }
    }

    public static void saveAgenda(String type, String accountId, JceStruct item) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("account_id", accountId == null ? "" : accountId);
        // The struct is stored as Base64 of its JCE bytes; send decodes it again according to the
        // type column.
        values.put("agenda_data", Codec.encode(item.toBytes()));
        getDatabase().getDatabase().insert(AGENDA_TABLE, null, values);
    }

    private static synchronized DatabaseHelper getDatabase() {
        if (database == null) {
            database = new DatabaseHelper(context, SdkInitializer.appId);
        }
        return database;
    }

    /**
     * One report with all waiting events and sessions; the rows it took are gone either way, as
     * the request itself goes to the history log when it could not be sent.
     */
    private static boolean send(boolean activate) {
        synchronized (sendLock) {
            // The attempt time is marked before any work, so a failed send still resets
            // getTimeSinceLastUpload.
            lastUploadTime = CommonUtils.currentTimeSeconds();
            SQLiteDatabase db = getDatabase().getDatabase();
            ReportRequest request = buildRequest();
            // Rows are read in _id order, and lastId keeps the highest one read; with no rows it
            // stays "0", so the delete below removes nothing.
            String lastId = "0";
            Cursor cursor = db.query(AGENDA_TABLE, new String[]{"_id", "type", "agenda_data"},
                    null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                lastId = cursor.getString(0);
                boolean isEvent = TYPE_EVENT.equals(cursor.getString(1));
                JceStruct item = isEvent ? new EventItem() : new SessionItem();
                item.readFrom(new ByteReader(Codec.decode(cursor.getString(2))));
                (isEvent ? request.events : request.sessions).add(item);
            }
            cursor.close();

            boolean sent = post(request);
            // Only rows up to lastId are deleted, so a row inserted after the query stays for the
            // next send.
            db.delete(AGENDA_TABLE, "_id <= ?", new String[]{lastId});
            if (sent) {
                // On success, activate stores the active time, and an account whose create time is
                // still 0 gets it set once, on its first successful report.
                if (activate) {
                    UserSession.saveActiveTime(CommonUtils.getCurrentTime());
                }
                Account account = UserSession.getCurrentAccount();
                if (account != null && account.createTime == 0) {
                    UserSession.setCurrentAccountCreateTime(CommonUtils.getCurrentTime());
                }
            } else {
                ContentValues values = new ContentValues();
                // The failed request, drained API counts included, is kept whole so sendHistory
                // can post the same bytes later.
                values.put("history_data", Codec.encode(request.toBytes()));
                db.insert(HISTORY_TABLE, null, values);
            }
            return sent;
        }
    }

    /**
     * Re-sends the history log oldest first, stopping at the first failure.
     */
    private static boolean sendHistory() {
        synchronized (sendLock) {
            lastUploadTime = CommonUtils.currentTimeSeconds();
            SQLiteDatabase db = getDatabase().getDatabase();
            while (true) {
                // One row at a time (limit 1, _id order), so each success deletes exactly that row
                // before the next is fetched; an empty table returns true.
                Cursor cursor = db.query(HISTORY_TABLE, new String[]{"_id", "history_data"},
                        null, null, null, null, "_id", "1");
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return true;
                }
                String id = cursor.getString(0);
                ReportRequest request = new ReportRequest();
                request.readFrom(new ByteReader(Codec.decode(cursor.getString(1))));
                cursor.close();
                if (!post(request)) {
                    // A failed post leaves that row and all later ones for the next attempt.
                    return false;
                }
                db.delete(HISTORY_TABLE, "_id = ?", new String[]{id});
            }
        }
    }

    private static ReportRequest buildRequest() {
        ReportRequest request = new ReportRequest();
        request.appKey = SdkInitializer.appId;
        request.deviceId = UserSession.getUid();
        request.channelId = SdkInitializer.channelId;
        request.reportMode = reportMode;
        request.userId = UserSession.getCurrentAccountId();
        request.packageName = context.getPackageName();
        request.time = CommonUtils.currentTimeSeconds();
        request.osVersion = CommonUtils.getOsVersion();
        request.deviceModel = CommonUtils.getModel();
        request.deviceBrand = CommonUtils.getManufacturer();
        request.deviceDetail = SdkInitializer.deviceInfo;
        if (request.deviceDetail != null) {
            request.imei = request.deviceDetail.imei1;
        }
        request.appInfo = new AppInfo();
        request.appInfo.appVersion = SdkInitializer.appVersion;
        request.profiles = new ArrayList();
        Account account = UserSession.getCurrentAccount();
        if (account != null) {
            ProfileItem profile = new ProfileItem();
            profile.accountId = account.accountId;
            profile.level = account.level;
            profile.gameServer = account.gameServer;
            request.profiles.add(profile);
        }
        request.events = new ArrayList();
        request.sessions = new ArrayList();
        // Draining resets the API call counts, so the next request starts counting from zero.
        request.extras = StatsReporter.drain();
        request.extras.put("openAdTracking", openAdTracking + "");
        return request;
    }

    private static boolean post(ReportRequest request) {
        try {
            // Only status 200 counts as sent; other codes and any exception give false, and the
            // caller keeps the data for history.
            return CommonUtils.postRequest(REPORT_URL, request).getStatusLine().getStatusCode() == 200;
        } catch (Exception e) {
            Logger2.debug("Invoke upload fail , reason:" + e.getMessage(), e);
            return false;
        }
    }
}
