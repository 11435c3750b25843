/*
 * Checks that the online setting DESelf_Key_ForBidReportError, served as "true" by the stub, stops
 * error reports. After initConfig and idle, the setting is readable through DCConfigParams. Both
 * reportError calls then send nothing. The "marker" event flushed by onKillProcessOrExit shows
 * that an upload did happen, so the empty error list is not just a missed send.
 */
package com.dataeye;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportErrorForbidTest {

    @Test
    public void onlineSettingRefusesErrorReports() throws Exception {
        StubServer stub = StubSupport.start();
        stub.settings.setProperty("DESelf_Key_ForBidReportError", "true");
        Application app = StubSupport.device();
        DCAgent.initConfig(app, StubSupport.APP_ID, "ch1");
        StubSupport.idle();
        assertTrue(DCConfigParams.getParameterBoolean("DESelf_Key_ForBidReportError", false));

        DCAgent.reportError("title", "content");
        DCAgent.reportError("crash", new IllegalStateException("boom"));
        DCEvent.onEvent("marker");
        DCAgent.onKillProcessOrExit();
        assertNotNull(StubSupport.awaitEvent(stub, "marker"));
        assertTrue(StubSupport.events(stub, "_DESelf_UserDefined_ErrorReport_3").isEmpty());
        stub.stop();
    }
}
