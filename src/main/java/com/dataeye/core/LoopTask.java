/*
 * Runs one tick of the upload loop on LoopScheduler's handler and reposts itself while
 * LoopScheduler.running is set. In fast mode it waits for an upload context, triggers one history
 * upload and then leaves fast mode. Every tick also starts a regular upload once enough time has
 * passed since the last one.
 */
package com.dataeye.core;

class LoopTask implements Runnable {

    @Override
    public void run() {

        if (LoopScheduler.fastMode) {

            if (UploadManager.getContext() != null) {

                // 10 and 120 are compared with getTimeSinceLastUpload in that method's own unit.
                // The history upload fires once, then fastMode turns false, so later ticks use the
                // slow delay.
                if (UploadManager.getTimeSinceLastUpload() >= 10L) {

                    UploadManager.uploadHistoryDataAsync();
                    LoopScheduler.fastMode = false;
                }

            }

        }

        if (UploadManager.getTimeSinceLastUpload() >= 120L) {
            UploadManager.uploadAsync(false);
        }

        // stop() may have come while this run was going: then it is not posted again
        if (!LoopScheduler.running) {
            return;
        }

        if (LoopScheduler.fastMode) {

            LoopScheduler.loopHandler.postDelayed(this, LoopScheduler.fastIntervalMillis);

        } else {

            // An uploadInterval that differs from 60000 is used as the delay directly, so
            // uploadInterval 30000 reposts after 30 s. Otherwise slowIntervalMillis is used.
            if (UploadManager.uploadInterval != 60000L) {

                LoopScheduler.loopHandler.postDelayed(this, UploadManager.uploadInterval);

            } else {

                LoopScheduler.loopHandler.postDelayed(this, LoopScheduler.slowIntervalMillis);
            }

        }

    }
}
