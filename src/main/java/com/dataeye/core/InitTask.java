package com.dataeye.core;

import android.content.Context;

/**
 * The part of init that runs on FileStore's handler: version, UID and account, device detail,
 * then the online settings.
 */
class InitTask implements Runnable {
    private final Context context;

    InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SdkInitializer.setVersionFromUser(UploadManager.appVersion);
        UserSession.init(context);
        SdkInitializer.collectDeviceInfo(context);
        // Runs inline on this thread, so the settings fetch ends before any later post to the
        // handler starts.
        new ConfigUpdateTask(true, null).run();
    }
}
