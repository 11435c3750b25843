package com.dataeye;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dataeye.core.UploadManager;

/**
 * Registered in the manifest for CONNECTIVITY_CHANGE: once the SDK runs, a network change sends
 * what waits.
 */
public class DCMessageReceiver extends BroadcastReceiver {
    /** Seconds of the last send through a network change. */
    public static long lastTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before init a network change is ignored. The retry task gets this receiver and the
        // context.
        if (UploadManager.initialized) {
            new NetworkRetryTask(this, context).execute();
        }
    }
}
