/*
 * Records a successful payment as one game event with orderId, iapId, amount, currency type and
 * payment type. The InLevel form also adds a level id when it gets one. Like the other game
 * events, it is refused before init.
 */
package com.dataeye;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值：a successful payment.
 */
public class DCVirtualCurrency {

    public static void paymentSuccess(String orderId, String iapId, double currencyAmount, String currencyType,
                                      String paymentType) {
        paymentSuccessInLevel(orderId, iapId, currencyAmount, currencyType, paymentType, null);
    }

    public static void paymentSuccessInLevel(String orderId, String iapId, double currencyAmount, String currencyType,
                                             String paymentType, String levelId) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("orderId", orderId);
        attributes.put("iapId", iapId);
        // The amount goes out as Java's double text, so 6 becomes "6.0".
        attributes.put("currencyAmount", currencyAmount + "");
        attributes.put("currencyType", currencyType);
        attributes.put("paymentType", paymentType);
        DCEvent.onGameEvent("DCVirtualCurrency.paymentSuccess", "_DESelf_Payment_Success", attributes, levelId);
    }
}
