package com.dataeye.core;

import com.dataeye.net.SessionItem;

/**
 * Measures how long the current account plays; each flush stores the time since the last mark as
 * a session of the account that was current at start.
 */
public class AccountTracker {
    private String accountId = null;
    private long startTime = 0;

    public void start() {
        accountId = UserSession.getCurrentAccountId();
        startTime = CommonUtils.currentTimeSeconds();
    }

    public void flush() {
        // Zero means not started or already stopped, so a flush then stores nothing.
        if (startTime == 0) {
            return;
        }
        long now = CommonUtils.currentTimeSeconds();
        SessionItem session = new SessionItem();
        session.accountId = accountId;
        session.startTime = (int) startTime;
        session.duration = (int) (now - startTime);
        UploadManager.saveAgenda(UploadManager.TYPE_SESSION, accountId, session);
        // The next flush measures from here, so stored spans never overlap. Example: start at 100
        // and flush at 160 stores 60; a flush at 200 then stores 40.
        startTime = now;
    }

    public void stop() {
        flush();
        startTime = 0;
    }
}
