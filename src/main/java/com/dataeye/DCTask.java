/*
 * Task progress events: begin stores the start second for each task id in a static map. Complete
 * or fail then removes that entry through DCEvent.endAttributes and sends the seconds elapsed, or
 * 0 when no begin was seen.
 */
package com.dataeye;

import com.dataeye.core.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务进度：begin, then complete or fail with the seconds since begin.
 */
public class DCTask {
    private static final Map<String, Long> beginTimes = new HashMap<String, Long>();

    public static void begin(String taskId, DCTaskType taskType) {
        // The time is stored before onGameEvent checks init, so a begin refused before init still
        // times the later end; a second begin of the same id restarts the clock.
        beginTimes.put(taskId, CommonUtils.currentTimeSeconds());
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("taskId", taskId);
        attributes.put("taskType", taskType + "");
        DCEvent.onGameEvent("DCTask.begin", "_DESelf_Task_Begin", attributes, null);
    }

    public static void complete(String taskId) {
        end("DCTask.complete", "_DESelf_Task_Complete", taskId, null);
    }

    public static void fail(String taskId, String reason) {
        end("DCTask.fail", "_DESelf_Task_Fail", taskId, reason);
    }

    private static void end(String api, String eventId, String taskId, String reason) {
        Map<String, String> attributes = DCEvent.endAttributes(beginTimes, taskId, reason);
        attributes.put("taskId", taskId);
        DCEvent.onGameEvent(api, eventId, attributes, null);
    }
}
