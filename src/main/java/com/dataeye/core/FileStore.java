package com.dataeye.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread for init, file writes and uploads, so they run one after another.
 */
public class FileStore {
    private static Handler handler = null;

    /**
     * Made on first use; nothing here quits it. Everything posted runs in order on this one
     * thread.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("DCFileStore");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void write(final String path, final String text) {
        // The write runs later on the worker; the caller does not wait for it.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.writeFile(path, text);
            }
        });
    }
}
