/*
 * Reports one plain and one attributed dot event through the shared KaiserReportDotEvent after
 * DCAgent is set up against the stub. It then checks that both arrive at the collection server by
 * event id.
 */
package com.rennolia.bisdk.kaiserbilib.reportdot;

import com.dataeye.DCAgent;
import com.dataeye.StubSupport;
import com.dataeye.net.EventItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class KaiserReportDotEventTest {

    @Test
    public void dotEventsReachCollectionServer() throws Exception {
        StubServer stub = StubSupport.start();
        DCAgent.initConfig(StubSupport.device(), StubSupport.APP_ID, "ch1");
        StubSupport.idle();

        KaiserReportDotEvent.getInstance().reportEvent(KaiserDotParam.SDK_INIT);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order", "o1");
        KaiserReportDotEvent.getInstance().reportEventMap(KaiserDotParam.SDK_PAY_OK, map);
        DCAgent.onKillProcessOrExit();

        assertNotNull(StubSupport.awaitEvent(stub, "SDK_INIT"));
        EventItem pay = StubSupport.awaitEvent(stub, "SDK_PAY_OK");
        // The key and value put in the map come back as the event's attributes, order=o1.
        assertEquals("o1", pay.attributes.get("order"));
        stub.stop();
    }
}
