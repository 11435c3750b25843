/*
 * Background task that starts a network-change upload, but only when the device is connected and
 * at least 30 seconds have passed since DCMessageReceiver.lastTime. On success it then moves
 * lastTime to the current time.
 */
package com.dataeye;

import android.content.Context;
import android.os.AsyncTask;

import com.dataeye.core.CommonUtils;
import com.dataeye.core.Logger2;
import com.dataeye.core.UploadManager;

class NetworkRetryTask extends AsyncTask {
    final DCMessageReceiver receiver;
    private final Context context;

    NetworkRetryTask(DCMessageReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    protected Object doInBackground(Object[] params) {
        // With lastTime at 100 s, a check at 125 s gives a 25 s gap, below 30, so nothing runs; at
        // 130 s the upload starts. If uploadOnNetworkChange throws, lastTime is not updated, so
        // the next connected check can retry at once.
        if ((CommonUtils.isNetworkConnected(this.context)) && (CommonUtils.currentTimeSeconds() - DCMessageReceiver.lastTime >= 30L))
            try {
            	UploadManager.uploadOnNetworkChange(this.context);
                Logger2.info("Invoke DCMessageReceiver.receive, reason: network connected，times:"
                                + (CommonUtils.currentTimeSeconds() - DCMessageReceiver.lastTime) + "s");
                DCMessageReceiver.lastTime = CommonUtils.currentTimeSeconds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }
}
