/*
 * Reports level begin, complete and fail as game events. begin records the current time in seconds
 * under the level id in a static map shared by all calls. complete and fail pass that map, the
 * level id and a reason (null for complete) to DCEvent.endAttributes to build their attributes.
 */
package com.dataeye.plugin;

import com.dataeye.DCEvent;
import com.dataeye.core.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关卡：begin, then complete or fail with the seconds since begin.
 */
public class DCLevels {
    private static final Map<String, Long> beginTimes = new HashMap<String, Long>();

    public static void begin(String levelId) {
        // A second begin for the same level id overwrites the stored time.
        beginTimes.put(levelId, CommonUtils.currentTimeSeconds());
        DCEvent.onGameEvent("DCLevels.begin", "_DESelf_Level_Begin", new HashMap<String, String>(), levelId);
    }

    public static void complete(String levelId) {
        DCEvent.onGameEvent("DCLevels.complete", "_DESelf_Level_Complete",
                DCEvent.endAttributes(beginTimes, levelId, null), levelId);
    }

    public static void fail(String levelId, String reason) {
        DCEvent.onGameEvent("DCLevels.fail", "_DESelf_Level_Fail",
                DCEvent.endAttributes(beginTimes, levelId, reason), levelId);
    }
}
