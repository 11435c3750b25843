/*
 * Plays a short scripted session the way a game would. It installs the shared entity first, then
 * runs DataEye init and a run of login, progress, item, coin and payment events. It then sends a
 * dot event with and without attributes and starts the online reporter, before pause and destroy.
 * Nothing is asserted; the output is what the separately started stub server prints.
 */
package example;

import android.app.Activity;
import android.os.Looper;

import com.dataeye.DCTaskType;
import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;
import com.rennolia.bisdk.kaiserbilib.model.CommonData;
import com.rennolia.bisdk.kaiserbilib.online.KaiserBiOnline;
import com.rennolia.bisdk.kaiserbilib.reportdot.KaiserDotParam;
import com.rennolia.bisdk.kaiserbilib.reportdot.KaiserReportDotEvent;
import com.rennolia.bisdk.kaiserbilib.third.DataEye;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * A short example of a game using the library, with Robolectric as its Android host. Start the
 * stub server first (see README.md); it prints what arrives:
 *   mvn -q test -Dtest=ExampleGame -Dstub.port=8099
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // the servers' fixed names lead to the stub on this machine
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port defaults to 8099 unless stub.port is given, matching the run line above.
        System.setProperty("http.proxyPort", System.getProperty("stub.port", "8099"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CommonEntity entity = new CommonEntity();
        entity.setAppId("example_app");
        entity.setChannelId("example_channel");
        entity.setPlatform(1);
        entity.setGameVersion("1.0");
        // The entity is installed before any SDK call, so later calls find it in place.
        CommonData.getInstance().setmCommonEntity(entity);

        DataEye dataEye = DataEye.getInstance(activity);
        dataEye.setDCInit(activity, "0123456789abcdef0123456789abcdef", "example_channel", false);
        dataEye.onResume();

        // Login follows setDCInit, since DataEyeTest shows that a login made before init registers
        // no account.
        dataEye.login("player1");
        dataEye.setGameServer("server1");
        dataEye.setLevel(2);
        dataEye.missionBegin("level_1");
        dataEye.missionComplete("level_1");
        dataEye.taskBegin("first_task", DCTaskType.DC_GuideLine);
        dataEye.taskComplete("first_task");
        dataEye.buy("sword", "weapon", 1, 100, "gold", "shop");
        dataEye.gain("reward", "gold", 50, 150);
        dataEye.paymentSuccess("order_1", "gem_pack", 6.0, "CNY", "alipay");
        KaiserReportDotEvent.getInstance().reportEvent(KaiserDotParam.SDK_LOGIN_OK);
        HashMap<String, String> share = new HashMap<String, String>();
        share.put("target", "friend");
        KaiserReportDotEvent.getInstance().reportEventMap(KaiserDotParam.WEIXIN_FRIEND_SHARE_SUCCESS, share);
        KaiserBiOnline.startOnLine(activity, "example_app", "player1");

        dataEye.onPause();
        KaiserBiOnline.pause();
        dataEye.onDestroy();
        Thread.sleep(3000); // the uploads finish
        // Running the main looper's queued tasks after the wait lets work the SDK posted there
        // finish before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
