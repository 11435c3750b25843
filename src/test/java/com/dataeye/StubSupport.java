package com.dataeye;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dataeye.core.FileStore;
import com.dataeye.net.EventItem;
import com.dataeye.net.ReportRequest;

import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server for a test, points the library's fixed server names at it, and waits for
 * the library's background work.
 */
public class StubSupport {
    public static final String APP_ID = "0123456789abcdef0123456789abcdef";
    /**
     * Used both as the id the shadow telephony returns and as the value tests expect in reports.
     */
    public static final String IMEI = "356938035643809";

    /** A device with an IMEI that the app may read, as the SDK's permissions ask. */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        return app;
    }

    /**
     * Makes the stub the HTTP proxy for the whole JVM, so requests to the library's fixed host
     * names reach it. Restarting on the same port keeps that routing.
     */
    public static StubServer start(int port) throws Exception {
        StubServer stub = new StubServer(port, "stubs/settings.properties");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port + "");
        return stub;
    }

    public static StubServer start() throws Exception {
        // Port 0 lets the OS pick a free port. The socket is closed at once so the stub can bind
        // to it.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return start(port);
    }

    /** Waits until what was queued on FileStore's handler so far has run. */
    public static void idle() throws InterruptedException {
        // The handler runs tasks in order, so once this marker runs, every task posted earlier has
        // run too.
        final CountDownLatch latch = new CountDownLatch(1);
        FileStore.getHandler().post(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        // The result of the 30 s wait is ignored; on timeout the test carries on rather than
        // failing here.
        latch.await(30, TimeUnit.SECONDS);
    }

    /**
     * Polls for up to 20 s; in between, the main looper runs and the device clock, which drives
     * delayed handler posts, keeps up with real time. False when it never held.
     */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 50 ms idle plus 50 ms sleep: about 20 s of device time and at least 20 s
        // of wall time.
        for (int i = 0; i < 400; i++) {
            // Advances the paused main looper's clock and runs the delayed posts that come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static List<EventItem> events(StubServer stub, String eventId) {
        List<EventItem> found = new ArrayList<EventItem>();
        for (ReportRequest report : stub.reports) {
            for (Object item : report.events) {
                // events is a raw list, hence the casts.
                if (((EventItem) item).eventId.equals(eventId)) {
                    found.add((EventItem) item);
                }
            }
        }
        return found;
    }

    /** Waits until the stub holds the event and returns its first copy, or null. */
    public static EventItem awaitEvent(final StubServer stub, final String eventId) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events(stub, eventId).isEmpty();
            }
        });
        // Reads again after waiting, so a timeout gives null instead of throwing.
        List<EventItem> found = events(stub, eventId);
        return found.isEmpty() ? null : found.get(0);
    }
}
