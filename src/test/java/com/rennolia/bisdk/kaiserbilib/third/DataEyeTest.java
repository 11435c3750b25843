/*
 * Covers the DataEye wrapper end to end against the stub server. The first test logs in before
 * init, then calls the game-event methods between onResume and onDestroy. It checks that every
 * event kind arrives under the account logged in after init and that fail events carry a duration.
 * It also checks that the last profile holds the account, level and server, and that a repeated
 * login registers the account once. The second test checks that getInstance with a new activity
 * lets the first be collected.
 */
package com.rennolia.bisdk.kaiserbilib.third;

import android.app.Activity;

import com.dataeye.DCTaskType;
import com.dataeye.StubSupport;
import com.dataeye.net.EventItem;
import com.dataeye.net.ProfileItem;
import com.dataeye.net.ReportRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataEyeTest {

    @Test
    public void gameEventsReachCollectionServerUnderTheAccount() throws Exception {
        StubServer stub = StubSupport.start();
        StubSupport.device();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataEye dataEye = DataEye.getInstance(activity);
        // This login comes before setDCInit, and the end of the test checks that it never
        // registers an account.
        dataEye.login("too_early");
        dataEye.setDCInit(activity, StubSupport.APP_ID, "ch1", false);
        dataEye.onResume();
        dataEye.login("u1");
        dataEye.setGameServer("s1");
        dataEye.setLevel(3);
        dataEye.missionBegin("m1");
        dataEye.missionComplete("m1");
        dataEye.missionBegin("m2");
        dataEye.taskBegin("t1", DCTaskType.DC_MainLine);
        // Sleeping just over a second between begin and fail is what makes both fail durations at
        // least 1.
        Thread.sleep(1100);
        dataEye.missionFail("m2", "boss");
        dataEye.taskFail("t1", "timeout");
        dataEye.taskBegin("t2", DCTaskType.DC_Daily);
        dataEye.taskComplete("t2");
        dataEye.buy("sword", "weapon", 1, 100, "gold", "shop");
        dataEye.buyInLevel("shield", "armor", 1, 50, "gold", "shop", "m2");
        dataEye.get("potion", "drug", 2, "reward");
        dataEye.consume("potion", "drug", 1, "heal");
        dataEye.consumeInLevel("potion", "drug", 1, "heal", "m2");
        dataEye.gain("reward", "gold", 100, 150);
        dataEye.gainInLevel("reward", "gold", 10, 160, "m2");
        dataEye.lost("shop", "gold", 50, 110);
        dataEye.lostInLevel("shop", "gold", 5, 105, "m2");
        dataEye.paymentSuccess("o1", "iap1", 6.0, "CNY", "alipay");
        dataEye.paymentSuccessInLevel("o2", "iap2", 1.0, "CNY", "wechat", "m2");
        dataEye.onPause();
        dataEye.onDestroy();

        // Each id must arrive with accountId u1.
        String[] ids = {"_DESelf_Level_Begin", "_DESelf_Level_Complete", "_DESelf_Level_Fail", "_DESelf_Task_Begin",
                "_DESelf_Task_Complete", "_DESelf_Task_Fail", "_DESelf_Item_Buy", "_DESelf_Item_Get",
                "_DESelf_Item_Consume", "_DESelf_Coin_Gain", "_DESelf_Coin_Lost", "_DESelf_Payment_Success"};
        for (String id : ids) {
            EventItem event = StubSupport.awaitEvent(stub, id);
            assertNotNull(id, event);
            assertEquals(id, "u1", event.accountId);
        }
        EventItem levelFail = StubSupport.awaitEvent(stub, "_DESelf_Level_Fail");
        assertEquals("m2", levelFail.attributes.get("levelId"));
        assertEquals("boss", levelFail.attributes.get("reason"));
        assertTrue(Long.parseLong(levelFail.attributes.get("duration")) >= 1);
        EventItem taskFail = StubSupport.awaitEvent(stub, "_DESelf_Task_Fail");
        assertEquals("timeout", taskFail.attributes.get("reason"));
        assertTrue(Long.parseLong(taskFail.attributes.get("duration")) >= 1);
        // Lost and lostInLevel both give _DESelf_Coin_Lost, plain first, and the second carries
        // levelId m2.
        assertEquals(2, StubSupport.events(stub, "_DESelf_Coin_Lost").size());
        assertEquals("m2", StubSupport.events(stub, "_DESelf_Coin_Lost").get(1).attributes.get("levelId"));

        // The profile is read from the last report to arrive, which must hold the earlier login,
        // setGameServer and setLevel.
        ReportRequest last = stub.reports.get(stub.reports.size() - 1);
        ProfileItem profile = (ProfileItem) last.profiles.get(0);
        assertEquals("u1", profile.accountId);
        assertEquals(3, profile.level);
        assertEquals("s1", profile.gameServer);

        // u1, logged in before init's background work was done, is registered once, also when it
        // logs in again; none came before init
        dataEye.logout();
        dataEye.login("u1");
        dataEye.onDestroy();
        StubSupport.idle();
        int creates = 0;
        for (EventItem create : StubSupport.events(stub, "_DESelf_Account_Create")) {
            assertTrue(!create.attributes.get("_DES_AccountId").equals("too_early"));
            // Counts creates for u1 while the line above rejects any for too_early; one is
            // expected despite two logins.
            creates += create.attributes.get("_DES_AccountId").equals("u1") ? 1 : 0;
        }
        assertEquals(1, creates);
        stub.stop();
    }

    @Test
    public void aLaterActivityReplacesTheFirst() throws Exception {
        // setup runs the activity through create, start and resume before DataEye gets it.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        DataEye.getInstance(first.get());
        WeakReference<Activity> firstActivity = new WeakReference<Activity>(first.get());
        first.pause().stop().destroy();
        // Clearing the controller drops the test's own strong hold on the first activity; the weak
        // reference keeps no hold.
        first = null;
        DataEye.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        // Collection is not on demand, so the loop asks for it up to twenty times, 50 ms apart,
        // about one second, and stops early once the activity is gone.
        for (int i = 0; i < 20 && firstActivity.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(firstActivity.get());
    }
}
