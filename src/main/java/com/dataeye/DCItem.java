/*
 * Item purchases, gains and uses become game events: each call starts from the shared itemId,
 * itemType and itemCnt attributes, adds its own fields and goes through DCEvent.onGameEvent. That
 * call refuses the event before init and adds a level id when one is given. Only get has no level
 * form and always passes null.
 */
package com.dataeye;

import java.util.HashMap;
import java.util.Map;

/**
 * 道具：items bought, got and consumed.
 */
public class DCItem {

    /**
     * A fresh map each call, since onGameEvent may add levelId to it; the count is stored as
     * decimal text.
     */
    private static Map<String, String> itemAttributes(String itemId, String itemType, int itemCnt) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("itemId", itemId);
        attributes.put("itemType", itemType);
        attributes.put("itemCnt", itemCnt + "");
        return attributes;
    }

    public static void buy(String itemId, String itemType, int itemCnt, int virtualCurrency, String currencyType,
                           String consumePoint) {
        buyInLevel(itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint, null);
    }

    public static void buyInLevel(String itemId, String itemType, int itemCnt, int virtualCurrency,
                                  String currencyType, String consumePoint, String levelId) {
        Map<String, String> attributes = itemAttributes(itemId, itemType, itemCnt);
        // Buy records virtualCurrency, currencyType and consumePoint instead of a reason.
        attributes.put("virtualCurrency", virtualCurrency + "");
        attributes.put("currencyType", currencyType);
        attributes.put("consumePoint", consumePoint);
        DCEvent.onGameEvent("DCItem.buy", "_DESelf_Item_Buy", attributes, levelId);
    }

    public static void get(String itemId, String itemType, int itemCnt, String reason) {
        Map<String, String> attributes = itemAttributes(itemId, itemType, itemCnt);
        attributes.put("reason", reason);
        DCEvent.onGameEvent("DCItem.get", "_DESelf_Item_Get", attributes, null);
    }

    public static void consume(String itemId, String itemType, int itemCnt, String reason) {
        consumeInLevel(itemId, itemType, itemCnt, reason, null);
    }

    public static void consumeInLevel(String itemId, String itemType, int itemCnt, String reason, String levelId) {
        Map<String, String> attributes = itemAttributes(itemId, itemType, itemCnt);
        attributes.put("reason", reason);
        DCEvent.onGameEvent("DCItem.consume", "_DESelf_Item_Consume", attributes, levelId);
    }
}
