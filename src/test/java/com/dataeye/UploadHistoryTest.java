package com.dataeye;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dataeye.core.LoopScheduler;
import com.dataeye.core.UploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UploadHistoryTest {
    private int port;
    private StubServer stub;

    /** Records an event and exits while the server is down, then brings the server back. */
    private void sendWhileDown(String eventId) throws Exception {
        // Stopping first makes the flush at exit fail, so the event stays stored.
        stub.stop();
        DCEvent.onEvent(eventId);
        DCAgent.onKillProcessOrExit();
        StubSupport.idle();
        // Same port as before, since the proxy properties still point at it.
        stub = StubSupport.start(port);
    }

    @Test
    public void failedSendIsKeptAndSentLater() throws Exception {
        stub = StubSupport.start();
        // start() stored its chosen port in http.proxyPort. Reading it back lets the restarts
        // reuse that port.
        port = Integer.parseInt(System.getProperty("http.proxyPort"));
        Application app = StubSupport.device();
        DCAgent.initConfig(app, StubSupport.APP_ID, "ch1");
        StubSupport.idle();
        assertNotNull(StubSupport.awaitEvent(stub, "_DESelf_Device_Active"));

        // a network change while the server is down fails and leaves lastTime for a retry
        stub.stop();
        DCEvent.onEvent("offline_1");
        DCAgent.onKillProcessOrExit();
        StubSupport.idle();
        try {
            // Called directly while the server is down, the send throws IllegalStateException.
            UploadManager.uploadOnNetworkChange(app);
            fail("a send to a server that is down passed");
        } catch (IllegalStateException expected) {
            // refused
        }
        stub = StubSupport.start(port);
        // The connectivity broadcast triggers the retry, which also sets
        // DCMessageReceiver.lastTime.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotNull(StubSupport.awaitEvent(stub, "offline_1"));
        assertTrue(DCMessageReceiver.lastTime > 0);

        // uploadNow sends the history of an account that is not new
        sendWhileDown("offline_2");
        DCAgent.uploadNow();
        assertNotNull(StubSupport.awaitEvent(stub, "offline_2"));

        // the loop sends the history 10 s after the last upload
        sendWhileDown("offline_3");
        // Shortens the loop's fast interval to 1 s so that the resend happens within the await
        // window.
        LoopScheduler.fastIntervalMillis = 1000;
        DCAgent.onResume(app);
        assertNotNull(StubSupport.awaitEvent(stub, "offline_3"));
        stub.stop();
    }
}
