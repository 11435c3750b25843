/*
 * Thread that waits one second and, when Wi-Fi or mobile data is connected, stops LoopScheduler
 * and starts an asynchronous upload if UploadManager.getTimeSinceLastUpload() exceeds 2; errors
 * are only logged.
 */
package com.dataeye.core;

import android.content.Context;

public class UploadThread extends Thread {

	private Context context;

	public UploadThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
			if (context == null) {
				return;
			}
			if (CommonUtils.isWifiConnected(context) || CommonUtils.isMobileConnected(context)) {
				LoopScheduler.stop();
				long waiting = UploadManager.getTimeSinceLastUpload();
				if (waiting > 2)
					UploadManager.uploadAsync(false);
			}
		} catch (Exception e) {
			Logger2.debug("Invoke DCUpload error ,reason:" + e.getMessage(), e);
		}
	}

}
