/*
 * Drives a repeating LoopTask on a dedicated HandlerThread named NotifyLoop. start posts the task
 * once and sets running and fastMode. LoopTask reads these static fields and reposts itself, and
 * stop removes pending posts and clears running so the task no longer reschedules itself.
 */
package com.dataeye.core;

import android.os.Handler;
import android.os.HandlerThread;

public class LoopScheduler {

    private static HandlerThread loopThread = null;
    static Handler loopHandler = null;
    public static int fastIntervalMillis = 6000;
    public static int slowIntervalMillis = 60000;
    public static boolean fastMode = true;
    static final Runnable loopTask = new LoopTask();

    /**
     * Volatile because LoopTask reads it on the loop thread while start and stop may set it from
     * another thread.
     */
    static volatile boolean running = false;

    public static HandlerThread getLoopThread() {
        try {

            // The thread is created lazily and started only once. If creating or starting it
            // throws, null is returned, and getLoopHandler then fails on getLooper.
            if (loopThread == null) {
                loopThread = new HandlerThread("NotifyLoop");
            }

            if ((loopThread != null) && !(loopThread.isAlive())) {

                loopThread.start();
            }

            return loopThread;
        } catch (Exception e) {

        }
        return null;

    }

    private static Handler getLoopHandler() {

        if (loopHandler == null)
            loopHandler = new Handler(getLoopThread().getLooper());
        return loopHandler;
    }

    public static void start() {

        if (!running) {

            // Removing first keeps a second copy of the task from being queued while one is still
            // pending.
            getLoopHandler().removeCallbacks(loopTask);
            getLoopHandler().post(loopTask);
            running = true;
            fastMode = true;

        }
    }

    public static void stop() {

        if (running) {
            getLoopHandler().removeCallbacks(loopTask);
            running = false;
        }

    }

}
