/*
 * Sends four requests to the BI report URL and one to a port nobody serves, all through the
 * manager RequestFactory hands out. It then waits until the callbacks and the stub's records
 * match: three calls carry a callback, which should give two successes and one failure.
 */
package com.rennolia.bisdk.kaiserbilib.net;

import com.dataeye.StubSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {
    private static final String URL = "http://bi.online-host.example/online/report";

    @Test
    public void requestsReachServerAndCallBack() throws Exception {
        final StubServer stub = StubSupport.start();
        final List<String> results = new ArrayList<String>();
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String str) {
                results.add("ok");
            }

            @Override
            public void onFailure(Throwable throwable) {
                results.add("failed");
            }
        };
        IRequestManager manager = RequestFactory.getRequestManager();
        manager.init(RuntimeEnvironment.getApplication());

        manager.post(URL, Collections.singletonMap("a", "1"), callback);
        manager.get(URL, callback);
        // Overloads without a callback still reach the stub, so they count in biPosts but add
        // nothing to results.
        manager.post(URL, Collections.singletonMap("b", "2"));
        manager.get(URL);
        // nothing listens on port 1 of this machine
        manager.get("http://127.0.0.1:1/", callback);

        assertTrue(StubSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three callbacks but four stub records: the two GETs send no body and the stub
                // parses only the body, so each GET is stored as an empty map; the request to port
                // 1 never reaches the stub.
                return results.size() == 3 && stub.biPosts.size() == 4;
            }
        }));
        assertEquals(2, Collections.frequency(results, "ok"));
        assertEquals(1, Collections.frequency(results, "failed"));
        assertTrue(stub.biPosts.contains(Collections.singletonMap("a", "1")));
        assertTrue(stub.biPosts.contains(Collections.singletonMap("b", "2")));
        stub.stop();
    }
}
