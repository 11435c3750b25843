package com.dataeye.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts each API call; the counts go out in the next report's extras and then start again.
 */
public class StatsReporter {
    private static final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static synchronized void report(String name) {
        Integer count = counts.get(name);
        counts.put(name, count == null ? 1 : count + 1);
    }

    /**
     * Copies and clears under one lock, so no call lands between the copy and the clear. Each
     * count goes out once, as text.
     */
    static synchronized Map<String, String> drain() {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            result.put(entry.getKey(), entry.getValue() + "");
        }
        counts.clear();
        return result;
    }
}
