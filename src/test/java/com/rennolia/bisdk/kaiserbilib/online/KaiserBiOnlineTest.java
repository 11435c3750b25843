/*
 * Drives the online-time reporter through its session rules on Robolectric's clock. An empty app
 * id stops any post. A real app id posts at once, with the channel from the shared CommonData
 * entity and the session start. A pause shorter than 75 s keeps that start and waits for the
 * interval; a longer one opens a new session that posts straight away.
 */
package com.rennolia.bisdk.kaiserbilib.online;

import android.app.Activity;

import com.dataeye.StubSupport;
import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;
import com.rennolia.bisdk.kaiserbilib.model.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KaiserBiOnlineTest {
    private StubServer stub;

    /**
     * Blocks until at least count posts have reached the stub, then returns the count-th one
     * counting from 1, so awaitPost(2) gives biPosts.get(1).
     */
    private Map<String, String> awaitPost(final int count) throws Exception {
        assertTrue(StubSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stub.biPosts.size() >= count;
            }
        }));
        return stub.biPosts.get(count - 1);
    }

    @Test
    public void onlineTimeGoesToBiServer() throws Exception {
        stub = StubSupport.start();
        CommonEntity entity = new CommonEntity();
        entity.setChannelId("ch1");
        entity.setPlatform(1);
        // The post's channel comes from this shared entity, so it must be in place before
        // startOnLine.
        CommonData.getInstance().setmCommonEntity(entity);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        KaiserBiOnline.startOnLine(activity, "", "u1");
        KaiserBiOnline.resume();
        // A fixed wait, since nothing should arrive to wait for.
        Thread.sleep(500);
        assertTrue(stub.biPosts.isEmpty());

        KaiserBiOnline.startOnLine(activity, "app1", "u1");
        Map<String, String> first = awaitPost(1);
        assertEquals("app1", first.get("app_id"));
        assertEquals("u1", first.get("uid"));
        assertEquals("ch1", first.get("channel"));
        assertEquals(KaiserBiOnline.lastSessionTime + "", first.get("start_time"));

        // back within 75 s: the session goes on, and the next post comes when the interval ends
        KaiserBiOnline.pause();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        KaiserBiOnline.resume();
        Thread.sleep(500);
        assertEquals(1, stub.biPosts.size());
        // Moving the shadow clock, not sleeping, is what ends the interval; the post still carries
        // the first start_time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(120));
        assertEquals(first.get("start_time"), awaitPost(2).get("start_time"));

        // back after more than 75 s: a new session posts at once
        KaiserBiOnline.pause();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(80));
        KaiserBiOnline.resume();
        assertNotEquals(first.get("start_time"), awaitPost(3).get("start_time"));
        assertFalse(KaiserBiOnline.isResumeContinued);
        stub.stop();
    }
}
