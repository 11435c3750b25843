package com.dataeye;

import com.dataeye.core.CommonUtils;
import com.dataeye.core.Logger2;
import com.dataeye.core.StatsReporter;
import com.dataeye.core.UploadManager;
import com.dataeye.core.UserSession;
import com.dataeye.net.EventItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义事件：each event waits in the SDK's database until the next upload.
 */
public class DCEvent {

    public static void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    /**
     * Records the event for the current account.
     */
    public static void onEvent(String eventId, Map attributes) {
        // Counted even when save refuses before init, unlike the game-event calls.
        save(eventId, UserSession.getCurrentAccountId(), attributes, 0L);
        StatsReporter.report("DCEvent_onEvent");
    }

    /**
     * Records the event with no account, for what happens before any login.
     */
    public static void onEventBeforeLogin(String eventId, Map attributes, long duration) {
        // Not counted in StatsReporter, and no account id is attached.
        save(eventId, "", attributes, duration);
    }

    /**
     * The game-event calls: refused before init, else one event with the level id, when given,
     * among its attributes.
     */
    public static void onGameEvent(String api, String eventId, Map<String, String> attributes, String levelId) {
        if (!UploadManager.initialized) {
            Logger2.warn("Invoke " + api + "() fail , DataEye SDK need init first!");
            return;
        }
        if (levelId != null) {
            // Writes into the caller's map, so a levelId key already there is overwritten.
            attributes.put("levelId", levelId);
        }
        onEvent(eventId, attributes);
        // Counted under the api name with dots turned to underscores, for example "DCItem.buy"
        // becomes "DCItem_buy".
        StatsReporter.report(api.replace(".", "_"));
    }

    /**
     * The attributes of a level or task end: the seconds since its begin (0 without one) and the
     * reason, when given.
     */
    public static Map<String, String> endAttributes(Map<String, Long> beginTimes, String id, String reason) {
        Map<String, String> attributes = new HashMap<String, String>();
        // Removed, not read, so a second end without a new begin reports duration "0". Example: a
        // begin at second 1000 and an end at 1045 give "45".
        Long begin = beginTimes.remove(id);
        attributes.put("duration", (begin == null ? 0 : CommonUtils.currentTimeSeconds() - begin) + "");
        if (reason != null) {
            attributes.put("reason", reason);
        }
        return attributes;
    }

    private static void save(String eventId, String accountId, Map attributes, long duration) {
        // The context is kept as soon as initSdk begins; before that there is nowhere to store.
        if (UploadManager.getContext() == null) {
            Logger2.warn("Invoke DCEvent fail , DataEye SDK need init first!");
            return;
        }
        EventItem item = new EventItem();
        item.eventId = eventId;
        item.accountId = accountId;
        item.time = CommonUtils.getCurrentTime();
        item.duration = duration;
        item.attributes = attributes;
        // The account id goes into the row as well; a null one is stored as "".
        UploadManager.saveAgenda(UploadManager.TYPE_EVENT, accountId, item);
    }
}
