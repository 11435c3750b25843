/*
 * Drives one full game lifecycle through DCAgent against a local stub collection server and checks
 * what arrives there. Calls made before initConfig come first: getUID with a Context already gives
 * the device UID, the no-argument form gives an empty string, and an early error report never
 * arrives. After initConfig and onResume, the test checks that later settings are refused. It then
 * waits for the activation event and checks the first report's app key, device, version, channel
 * and extras. Error reports, a custom event and onKillProcessOrExit follow. The test ends by
 * checking that sessions carry the device UID and that activation arrived exactly once.
 */
package com.dataeye;

import android.app.Application;

import com.dataeye.core.ConfigStore;
import com.dataeye.core.UploadManager;
import com.dataeye.core.UserSession;
import com.dataeye.net.EventItem;
import com.dataeye.net.ReportRequest;
import com.dataeye.net.SessionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DCAgentTest {
    @Test
    public void gameLifeReachesCollectionServer() throws Exception {
        final StubServer stub = StubSupport.start();
        Application app = StubSupport.device();

        // before init
        String deviceUid = DCAgent.getUID(app);
        assertFalse(deviceUid.isEmpty());
        assertEquals("", DCAgent.getUID());
        DCAgent.reportError("early", "before init");
        DCAgent.setUploadInterval(30);
        // The interval is held in milliseconds, and 30 does not take effect: the value reads
        // 60000.
        assertEquals(60000L, UploadManager.uploadInterval);
        DCAgent.setUploadInterval(100);
        DCAgent.setVersion("2.5");
        DCAgent.openAdTracking();

        DCAgent.initConfig(app, StubSupport.APP_ID, "ch1");
        DCAgent.onResume(app);
        StubSupport.idle();

        // settings after init are refused, and say so in the log only in debug mode
        DCAgent.setUploadInterval(200);
        // This is still 100000 from the pre-init setUploadInterval(100), which is seconds times
        // 1000; the 200 passed after init is refused.
        assertEquals(100000L, UploadManager.uploadInterval);
        DCAgent.setReportMode(2);
        DCAgent.setDebugMode(true);
        DCAgent.setReportMode(2);
        assertEquals(1, UploadManager.reportMode);
        // Counts DCLOG lines that name setReportMode(). The first refused call ran before debug
        // mode was on, so only the second one logs, giving 1.
        int warnings = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DCLOG")) {
            warnings += item.msg.contains("setReportMode()") ? 1 : 0;
        }
        assertEquals(1, warnings);

        // activation, with the UID that getUID gave before init
        EventItem active = StubSupport.awaitEvent(stub, "_DESelf_Device_Active");
        assertNotNull(active);
        assertEquals(StubSupport.IMEI, active.attributes.get("imei1"));
        assertEquals(deviceUid, DCAgent.getUID());
        ReportRequest first = stub.reports.get(0);
        assertEquals(StubSupport.APP_ID, first.appKey);
        assertEquals(deviceUid, first.deviceId);
        assertEquals("2.5", first.appInfo.appVersion);
        assertEquals("ch1", first.channelId);
        assertEquals("true", first.extras.get("openAdTracking"));
        assertEquals("1", first.extras.get("DCAgent_initConfig"));
        assertEquals(StubSupport.IMEI, first.deviceDetail.imei1);
        assertTrue(StubSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserSession.hasActiveTime();
            }
        }));
        // online settings fetched and kept
        assertEquals("false", ConfigStore.getValue("DESelf_Key_ForBidReportError"));

        DCAgent.reportError("title", "content");
        DCAgent.reportError("crash", new IllegalStateException("boom"));
        Thread.sleep(3000);
        DCAgent.onPause(app);
        EventItem crash = null;
        assertTrue(StubSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubSupport.events(stub, "_DESelf_UserDefined_ErrorReport_3").size() == 2;
            }
        }));
        for (EventItem error : StubSupport.events(stub, "_DESelf_UserDefined_ErrorReport_3")) {
            assertFalse("early".equals(error.attributes.get("title")));
            if ("crash".equals(error.attributes.get("title"))) {
                crash = error;
            } else {
                assertEquals("content", error.attributes.get("content"));
            }
        }
        // The exception text arrives form-URL-encoded, with ":" as %3A and a space as +, so
        // "IllegalStateException: boom" appears as "IllegalStateException%3A+boom".
        assertTrue(crash.attributes.get("content").contains("IllegalStateException%3A+boom"));
        assertEquals(deviceUid, crash.accountId);

        DCEvent.onEvent("last_words");
        DCAgent.onKillProcessOrExit();
        assertNotNull(StubSupport.awaitEvent(stub, "last_words"));
        int sessions = 0;
        for (ReportRequest report : stub.reports) {
            for (Object session : report.sessions) {
                assertEquals(deviceUid, ((SessionItem) session).accountId);
                sessions++;
            }
        }
        assertTrue(sessions >= 2);
        // sent rows are deleted: each event went out once
        assertEquals(1, StubSupport.events(stub, "_DESelf_Device_Active").size());
        stub.stop();
    }
}
