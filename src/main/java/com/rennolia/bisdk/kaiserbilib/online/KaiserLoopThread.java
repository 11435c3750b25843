/*
 * Runs the online-upload loop on one lazily started HandlerThread. resume posts the shared
 * Runnable and pause removes pending posts; isRunning makes repeated calls to either one do
 * nothing. Each run uploads through KaiserUploadHelper at the start of a session, or once at least
 * NOTIFY_LOOP_SPAN has passed since the last upload. It then reposts itself after the full span,
 * or after only the remainder of that span when KaiserBiOnline has flagged a continued session.
 */
package com.rennolia.bisdk.kaiserbilib.online;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.rennolia.bisdk.kaiserbilib.util.KsBiLog;

/**
 * 在线线程
 */
public class KaiserLoopThread {

    private static HandlerThread gInstance = null;

    private static final String HANDLERNAME = "KaiserLoopThread";

    public static HandlerThread getHandlerThread() {
        try {
            if (gInstance == null) {
                gInstance = new HandlerThread(HANDLERNAME);
            }

            if (gInstance != null) {
                // isAlive is also false before the first start, which is when start runs.
                if (!gInstance.isAlive()) {
                    gInstance.start();
                }
            }

            return gInstance;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static Handler handler = null;
    private static Handler getHandler() {
        if (handler == null) {
            // Bound to the background looper, so the Runnable runs off the caller's thread;
            // HandlerThread.getLooper waits until that looper is ready.
            handler = new Handler(getHandlerThread()
                    .getLooper());
        }
        return handler;
    }
    /**
     * 150,000 ms, the upload interval.
     */
    public static int NOTIFY_LOOP_SPAN = 150*1000;

    /**
     * True until a run uploads; KaiserBiOnline.sessionResume sets it again for each new session.
     */
    public static boolean isFirstUpload = true;
    final static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            KsBiLog.logD("LoopThread run , time:" + System.currentTimeMillis());
            KsBiLog.logD("LoopThread run , duration:" + KaiserBiOnline.getLastUpdateDuration());

            if (!KaiserBiOnline.isResumeContinued) {
                // This branch needs isFirstUpload false, so one run never uploads twice. Example:
                // with the last upload at 1,000,000 ms and now at 1,150,000 ms, the duration is
                // 150,000 and the upload goes ahead.
                if (!isFirstUpload && KaiserBiOnline.getLastUpdateDuration() >= NOTIFY_LOOP_SPAN) {
                    KsBiLog.logD("LoopThread uploadAsync , LastUpdateTime:" + KaiserBiOnline.getLastUpdateDuration());
                    KsBiLog.logD("LoopThread uploadAsync , time:" + System.currentTimeMillis());
                    KaiserUploadHelper.uploadOnlineAsync(KaiserBiOnline.getContext());
                    // Resets the reference point that getLastUpdateDuration counts from.
                    KaiserBiOnline.lastUpdateTime = SystemClock.elapsedRealtime();
                }
                if (isFirstUpload) {
                    KsBiLog.logD("LoopThread isFirstUpload uploadAsync , time:" + System.currentTimeMillis());
                    KaiserUploadHelper.uploadOnlineAsync(KaiserBiOnline.getContext());
                    KaiserBiOnline.lastUpdateTime = SystemClock.elapsedRealtime();
                    isFirstUpload = false;
                }
            }

            // pause() may have come while this run was going: then it is not posted again
            if (!isRunning) {
                return;
            }
            // A continued session skips uploading in this run and only reschedules.
            if(!KaiserBiOnline.isResumeContinued) {
                handler.postDelayed(this, NOTIFY_LOOP_SPAN);
            }else{
                KsBiLog.logD("reSessionTime, onPause中断时间间隔："+(SystemClock.elapsedRealtime()- KaiserBiOnline.interruptTime));
                KsBiLog.logD("reSessionTime, 上次上报时间到现在时间间隔："+(SystemClock.elapsedRealtime()- KaiserBiOnline.lastUpdateTime));
                KsBiLog.logD("reSessionTime, 准备开始上报："+(NOTIFY_LOOP_SPAN-(SystemClock.elapsedRealtime()- KaiserBiOnline.lastUpdateTime)));
                // Example: last upload at 1,000,000 ms and now 1,060,000 ms gives a delay of
                // 150,000 - 60,000 = 90,000, so the next run lands 150 s after the last upload. A
                // negative result is treated as zero by Handler, so the run happens at once.
                handler.postDelayed(this,NOTIFY_LOOP_SPAN-(SystemClock.elapsedRealtime()- KaiserBiOnline.lastUpdateTime));
                // Cleared so later runs use the full span again.
                KaiserBiOnline.isResumeContinued = false;
            }
        }
    };

    private static volatile boolean isRunning = false;

    public static void resume() {
        if (!isRunning) {
            // Removing before posting keeps at most one copy of the Runnable queued.
            getHandler().removeCallbacks(runnable);
            getHandler().post(runnable);
            isRunning = true;
        }
    }

    /**
     * Pending runs are cancelled. A run that is already executing still finishes, but does not post
     * itself again.
     */
    public static void pause() {
        if (isRunning) {
            // Only queued runs are removed; a run already executing sees isRunning false and stops
            // reposting itself.
            getHandler().removeCallbacks(runnable);
            isRunning = false;
        }
    }
}
