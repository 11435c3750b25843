/*
 * Coin gains and losses become game events: each call builds the reason, coinType, amount and left
 * attributes. DCEvent.onGameEvent then refuses the event before init, or adds the level id when
 * one is given. The plain gain and lost calls pass a null level.
 */
package com.dataeye;

import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟币：coins gained and lost, with what is left.
 */
public class DCCoin {

    private static void report(String api, String eventId, String reason, String coinType, long amount, long left,
                               String levelId) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("reason", reason);
        attributes.put("coinType", coinType);
        // Numbers go out as decimal text, so an amount of 50 becomes "50".
        attributes.put("amount", amount + "");
        attributes.put("left", left + "");
        DCEvent.onGameEvent(api, eventId, attributes, levelId);
    }

    public static void gain(String reason, String coinType, long gain, long left) {
        gainInLevel(reason, coinType, gain, left, null);
    }

    public static void gainInLevel(String reason, String coinType, long gain, long left, String levelId) {
        report("DCCoin.gain", "_DESelf_Coin_Gain", reason, coinType, gain, left, levelId);
    }

    public static void lost(String reason, String coinType, long lost, long left) {
        lostInLevel(reason, coinType, lost, left, null);
    }

    public static void lostInLevel(String reason, String coinType, long lost, long left, String levelId) {
        report("DCCoin.lost", "_DESelf_Coin_Lost", reason, coinType, lost, left, levelId);
    }
}
