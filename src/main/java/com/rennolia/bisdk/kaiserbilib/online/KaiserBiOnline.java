/*
 * Tracks online sessions. startOnLine checks the app and user ids, keeps them in memory and
 * SharedPreferences, marks tracking as started, then opens a session and starts KaiserLoopThread's
 * periodic upload. pause stamps interruptTime; resume, which does nothing until startOnLine has
 * succeeded, uses the gap since that stamp to either start a new session or flag the current one
 * as continued. All session state lives in static fields that KaiserLoopThread reads and updates.
 */
package com.rennolia.bisdk.kaiserbilib.online;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.rennolia.bisdk.kaiserbilib.util.KsBiLog;

/**
 * 在线统计
 */
public class KaiserBiOnline {
    public static String mAppId = "";
    public static String mUserId = "";
    public static final String KS_GLOBAL_PRFRERENCE = "kaiser.global.prfrerence";
    public static final String KS_SPKEY_APPID = "APPID";
    public static final String KS_SPKEY_USERID = "USERID";

    public static long lastSessionTime=0;
    public static long interruptTime = 0;
    /**
     * Set from the monotonic since-boot clock when the class loads; each upload in
     * KaiserLoopThread resets it.
     */
    public static long lastUpdateTime = SystemClock.elapsedRealtime();
    public static boolean isResumeContinued = false;
    private static volatile boolean isLogSuc = false;
    /**
     * 75,000 ms; a pause shorter than this continues the current session instead of starting a new
     * one.
     */
    public static long CHECK_INTERRUPT_TIME_SPAN = 1000*75;

    private static Context mContext;

    public static void setContext(Context context){
        // Only the first Context is kept, converted to the application context so it outlives any
        // single Activity.
        if (mContext == null){
            mContext = context.getApplicationContext();
        }
    }

    public static Context getContext(){
        return mContext;
    }

    public static void saveParams(Context context, String appId, String userId){
        mAppId = appId;
        mUserId = userId;
        SharedPreferences sp = context.getSharedPreferences(KS_GLOBAL_PRFRERENCE, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, one edit per key.
        sp.edit().putString(KS_SPKEY_APPID, appId).commit();
        sp.edit().putString(KS_SPKEY_USERID, userId).commit();
    }

    public static String getAppId(Context context){
        // The in-memory value wins; otherwise the stored value is read, with an empty default if
        // nothing was ever saved.
        if (!TextUtils.isEmpty(mAppId)){
            return mAppId;
        }
        SharedPreferences sp = context.getSharedPreferences(KS_GLOBAL_PRFRERENCE, Context.MODE_PRIVATE);
        return sp.getString(KS_SPKEY_APPID, "");
    }

    public static String getUserId(Context context){
        if (!TextUtils.isEmpty(mUserId)){
            return mUserId;
        }
        SharedPreferences sp = context.getSharedPreferences(KS_GLOBAL_PRFRERENCE, Context.MODE_PRIVATE);
        return sp.getString(KS_SPKEY_USERID, "");
    }

    public static void startOnLine(Activity activity, String appId, String userId){
        // The activity must be non-null and both ids non-empty; otherwise nothing is stored and
        // isLogSuc keeps its previous value.
        if (activity != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userId)){
            KsBiLog.logD("正式开始在线统计");
            setContext(activity);
            saveParams(activity, appId, userId);
            // Set before the session and loop start, so later resume calls are allowed through.
            isLogSuc = true;
            sessionResume();
            KaiserLoopThread.resume();
        }else{
            KsBiLog.logE("在线统计失败，此时参数为空");
        }
    }

    public static void resume() {
        if (!isLogSuc) {
            return;
        }
        sessionResume();
        KaiserLoopThread.resume();
    }

    public static void pause() {
        // Unlike resume, pause does not check isLogSuc; it always stamps interruptTime and stops
        // the loop.
        sessionPause();
        KaiserLoopThread.pause();

    }

    public static final void sessionResume(){
        KsBiLog.logD("此时sessionResume，此时计算onPause时间间隔：" + (SystemClock.elapsedRealtime() - interruptTime));
        // Before any pause, interruptTime is 0, so the gap is the time since boot. Example: paused
        // at 100,000 ms and resumed at 200,000 ms gives a gap of 100,000 > 75,000, so a new
        // session starts and isFirstUpload makes the loop upload at once. A gap of 0 or less also
        // starts a new session.
        if(lastSessionTime==0 ||SystemClock.elapsedRealtime() - interruptTime >CHECK_INTERRUPT_TIME_SPAN //超过一定时间 重新开始
                ||SystemClock.elapsedRealtime()-interruptTime<=0){
            lastSessionTime=System.currentTimeMillis();
            KaiserLoopThread.isFirstUpload = true;
        }else if(SystemClock.elapsedRealtime() - interruptTime < CHECK_INTERRUPT_TIME_SPAN){//没超过则继续上次的会话
            // Simplifies to interruptTime - lastUpdateTime, the time between the last upload and
            // the pause; it is only logged.
            long reSessionTime= SystemClock.elapsedRealtime()-lastUpdateTime - (SystemClock.elapsedRealtime()-interruptTime);
            KsBiLog.logD("reSessionTime:" + reSessionTime);
            // Tells KaiserLoopThread to delay its next run by only what remains of the upload
            // span.
            isResumeContinued = true;
        }
    }

    public static final void sessionPause(){
        interruptTime =SystemClock.elapsedRealtime();
    }

    public static long getLastUpdateDuration(){
        // Milliseconds since the last upload, or since class load if none has happened.
        return SystemClock.elapsedRealtime() - lastUpdateTime;
    }
}
