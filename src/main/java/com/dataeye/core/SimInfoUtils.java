/*
 * Collects device ids and subscriber ids from every telephony source it can reach, on single-SIM
 * and dual-SIM phones. getDeviceIds and getSubscriberIds first query the phone services by name
 * through TelephonyManagerFactory. They then call four reflection helpers, each of which tries a
 * different set of hidden dual-SIM APIs; idType 0 selects device ids and 1 selects subscriber ids.
 * Every value must pass the isValidImei length and repetition check, and duplicates collapse
 * through a HashMap key set. Helpers that fail return null and are skipped, while getSimOperator
 * and getLanguageCode are standalone lookups.
 */
package com.dataeye.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimInfoUtils {

    /**
     * Names passed to TelephonyManagerFactory. The last entry is handled specially there: it
     * resolves a second-SIM service name through reflection and is not used directly.
     */
    private static String[] simServiceNames = {"phone", "phone1", "phone2", "SpreadDoubleSim"};

    /**
     * Returns the default phone service only when getSystemService yields a TelephonyManager, so a
     * null context, a missing service or an object of another type all give null.
     */
    private static TelephonyManager getTelephonyManager(Context context) {

        if (context == null) {
            return null;
        }

        Object service = context.getSystemService(Context.TELEPHONY_SERVICE);


        if (service instanceof TelephonyManager) {

            return (TelephonyManager) service;

        } else {

            return null;
        }

    }

    /**
     * Same as getTelephonyManager but for any service name. It is package-visible so
     * TelephonyManagerFactory can use it.
     */
    static TelephonyManager getTelephonyManagerByName(Context context, String serviceName) {

        if (context == null) {
            return null;
        }

        Object service = context.getSystemService(serviceName);

        if (service instanceof TelephonyManager) {

            return (TelephonyManager) service;

        } else {
            return null;
        }

    }

    /**
     * Returns the distinct device ids in HashMap key order, not in discovery order, and an empty
     * list when nothing valid is found.
     */
    public static List getDeviceIds(Context context) {

        Map idMap = new HashMap();
        List result = new ArrayList();
        List candidates = new ArrayList();

        String value;
        TelephonyManager manager;
        String deviceId;

        for (String serviceName : simServiceNames) {

            manager = TelephonyManagerFactory.getTelephonyManager(context, serviceName);

            if (manager != null) {

                deviceId = manager.getDeviceId();

                // Invalid ids are dropped here already. The check in the loop below repeats it for
                // the helper results as well.
                if (deviceId != null && isValidImei(deviceId.trim()).booleanValue()) {
                    candidates.add(deviceId);
                }
            }

        }

        // Each helper returns null on any reflection failure and an empty list when neither slot
        // yields a valid id. Both cases are skipped.
        List vendorIds = getQualcommSimNumbers(context, 0);

        if (vendorIds != null && vendorIds.size() > 0) {
            candidates.addAll(vendorIds);
        }

        vendorIds = getMtkSimNumbers(context, 0);

        if (vendorIds != null && vendorIds.size() > 0) {
            candidates.addAll(vendorIds);
        }

        vendorIds = getMtkSecondSimNumbers(context, 0);

        if (vendorIds != null && vendorIds.size() > 0) {
            candidates.addAll(vendorIds);
        }

        vendorIds = getAndroidLSimNumbers(context, 0);

        if (vendorIds != null && vendorIds.size() > 0) {
            candidates.addAll(vendorIds);
        }

        Iterator candidateIterator = candidates.iterator();

        while (candidateIterator.hasNext()) {

            value = (String) candidateIterator.next();

            if (value != null && isValidImei(value.trim()).booleanValue()) {
                // The map serves as a set, so an id reported by several sources, such as a phone
                // service and a dual-SIM helper, is kept once. The keys are the untrimmed values,
                // so ids that differ only in surrounding spaces stay separate.
                idMap.put(value, "");
            }

        }

        Iterator<String> keyIterator = idMap.keySet().iterator();

        while (keyIterator.hasNext()) {

            value = keyIterator.next();
            result.add(value);

        }

        return result;

    }

    /**
     * Mirrors getDeviceIds, using idType 1 and getSubscriberId, with the same filtering,
     * de-duplication and ordering.
     */
    public static List getSubscriberIds(Context context) {

        Map idMap = new HashMap();
        List result = new ArrayList();
        List candidates = new ArrayList();

        String value;
        TelephonyManager manager;
        String subscriberId;
        for (String serviceName : simServiceNames) {

            manager = TelephonyManagerFactory.getTelephonyManager(context, serviceName);


            if (manager != null) {

                subscriberId = manager.getSubscriberId();


                if (subscriberId != null && isValidImei(subscriberId.trim()).booleanValue()) {
                    candidates.add(subscriberId);
                }
            }

        }

        List vendorIds = getQualcommSimNumbers(context, 1);

        if (vendorIds != null && vendorIds.size() > 0) {
            candidates.addAll(vendorIds);
        }

        vendorIds = getMtkSimNumbers(context, 1);

        if (vendorIds != null && vendorIds.size() > 0) {
            candidates.addAll(vendorIds);
        }

        vendorIds = getMtkSecondSimNumbers(context, 1);

        if (vendorIds != null && vendorIds.size() > 0) {
            candidates.addAll(vendorIds);
        }

        vendorIds = getAndroidLSimNumbers(context, 1);

        if (vendorIds != null && vendorIds.size() > 0) {
            candidates.addAll(vendorIds);
        }

        Iterator candidateIterator = candidates.iterator();

        while (candidateIterator.hasNext()) {

            value = (String) candidateIterator.next();

            if (value != null && isValidImei(value.trim()).booleanValue()) {
                idMap.put(value, "");
            }

        }

        Iterator<String> keyIterator = idMap.keySet().iterator();

        while (keyIterator.hasNext()) {

            value = keyIterator.next();
            result.add(value);

        }

        return result;

    }

    /**
     * True when every char equals the first one. The empty string counts as true and null as
     * false.
     */
    private static Boolean isAllSameChar(String s) {

        if (s == null) {
            return false;
        }

        char first = '0';

        if (s.length() > 0) {
            first = s.charAt(0);
        }

        Boolean same = true;

        for (int i = 0; i < s.length(); ++i) {

            if (first != s.charAt(i)) {

                same = false;
                break;
            }

        }

        return same;

    }

    /**
     * Accepts a length from 11 to 19 that is not one repeated character: a 15-digit value passes,
     * while 000000000000000 or a 10-char value fails. The length is taken from s as given, and
     * only the repetition test trims it.
     */
    private static Boolean isValidImei(String s) {

        if (s == null) {
            return false;
        } else {

            Integer length = s.length();
            return length > 10 && length < 20 && !isAllSameChar(s.trim()) ? true : false;
        }

    }

    /**
     * Reads two slot numbers from the hidden Phone class, or uses 0 and 1 when those fields are
     * missing. It then calls the per-slot method chosen by idType on the default TelephonyManager.
     * Any other idType leaves the method name empty, so the lookup throws and null is returned,
     * and a null id from either slot also ends in the catch.
     */
    private static List getMtkSimNumbers(Context context, int idType) {

        try {

            TelephonyManager manager = getTelephonyManager(context);

            if (manager == null) {
                return null;
            }

            Class phoneClass;

            phoneClass = Class.forName("com.android.internal.telephony.Phone");

            Integer firstSlot, secondSlot;

            try {

                Field field = phoneClass.getField("GEMINI_SIM_1");
                field.setAccessible(true);
                firstSlot = (Integer) field.get(null);

                field = phoneClass.getField("GEMINI_SIM_2");
                field.setAccessible(true);
                secondSlot = (Integer) field.get(null);

            } catch (Exception e) {

                // Fallback slot numbers for when the constants can't be read. The Phone class
                // itself must still load, or the outer catch returns null.
                firstSlot = 0;
                secondSlot = 1;
            }

            String methodName = "";

            if (idType == 0) {

                methodName = "getDeviceIdGemini";

            } else if (idType == 1) {

                methodName = "getSubscriberIdGemini";
            }

            Method method = TelephonyManager.class.getDeclaredMethod(methodName, new Class[]{Integer.TYPE});
            String firstId = ((String) method.invoke(manager, firstSlot)).trim();
            String secondId = ((String) method.invoke(manager, secondSlot)).trim();
            List result = new ArrayList();

            if (isValidImei(firstId).booleanValue()) {
                result.add(firstId);
            }

            if (isValidImei(secondId).booleanValue()) {
                result.add(secondId);
            }

            return result;

        } catch (Exception e) {

            Logger2.log("getMtkDoubleSimNumber : " + e.getMessage());
            return null;
        }

    }

    /**
     * Uses the same slot lookup as getMtkSimNumbers, but asks getDefault(int) for a
     * TelephonyManager for each slot and reads the ids from those managers.
     */
    private static List getMtkSecondSimNumbers(Context context, int idType) {

        try {

            TelephonyManager manager = getTelephonyManager(context);

            if (manager == null) {
                return null;
            }

            Class phoneClass = Class.forName("com.android.internal.telephony.Phone");

            Integer firstSlot, secondSlot;

            try {

                Field field = phoneClass.getField("GEMINI_SIM_1");
                field.setAccessible(true);
                firstSlot = (Integer) field.get(null);

                field = phoneClass.getField("GEMINI_SIM_2");
                field.setAccessible(true);
                secondSlot = (Integer) field.get(null);

            } catch (Exception e) {

                firstSlot = 0;
                secondSlot = 1;
            }

            Method method = TelephonyManager.class.getMethod("getDefault", new Class[]{Integer.TYPE});
            TelephonyManager firstManager = (TelephonyManager) method.invoke(manager, firstSlot);
            TelephonyManager secondManager = (TelephonyManager) method.invoke(manager, secondSlot);

            String firstId = "";
            String secondId = "";

            // For any other idType both ids stay "" and fail isValidImei, which gives an empty
            // list.
            if (idType == 0) {

                firstId = firstManager.getDeviceId().trim();
                secondId = secondManager.getDeviceId().trim();

            } else if (idType == 1) {

                firstId = firstManager.getSubscriberId().trim();
                secondId = secondManager.getSubscriberId().trim();
            }

            List result = new ArrayList();

            if (isValidImei(firstId).booleanValue()) {

                result.add(firstId);
            }

            if (isValidImei(secondId).booleanValue()) {

                result.add(secondId);
            }

            return result;

        } catch (Exception e) {

            Logger2.log("getMtkSecondDoubleSimNumber : " + e.getMessage());
            return null;
        }

    }

    /**
     * Takes slot constants from the hidden PhoneConstants class, defaulting to 0 and 1, and calls
     * the per-slot overloads getDeviceId(int) or getSubscriberId(int) on the default
     * TelephonyManager.
     */
    private static List getAndroidLSimNumbers(Context context, int idType) {

        try {

            TelephonyManager manager = getTelephonyManager(context);

            if (manager == null) {
                return null;
            }

            Class constantsClass = Class.forName("com.android.internal.telephony.PhoneConstants");
            Integer firstSlot, secondSlot;

            try {

                Field field = constantsClass.getField("SIM_ID_1");
                field.setAccessible(true);
                firstSlot = (Integer) field.get(null);

                field = constantsClass.getField("SIM_ID_2");
                field.setAccessible(true);
                secondSlot = (Integer) field.get(null);

            } catch (Exception e) {

                firstSlot = 0;
                secondSlot = 1;
            }

            String firstId = "";
            String secondId = "";

            // Any idType other than 0 or 1 skips both calls and returns an empty list.
            if (idType == 0) {

                Method method = TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[]{Integer.TYPE});
                firstId = ((String) method.invoke(manager, firstSlot)).trim();
                secondId = ((String) method.invoke(manager, secondSlot)).trim();

            } else if (idType == 1) {

                Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberId", new Class[]{Integer.TYPE});
                firstId = ((String) method.invoke(manager, firstSlot)).trim();
                secondId = ((String) method.invoke(manager, secondSlot)).trim();
            }

            List result = new ArrayList();

            if (isValidImei(firstId).booleanValue()) {

                result.add(firstId);
            }

            if (isValidImei(secondId).booleanValue()) {

                result.add(secondId);
            }

            return result;

        } catch (Exception e) {

            Logger2.log("getAndroidLDoubleSimNumber : " + e.getMessage());
            return null;
        }

    }

    /**
     * Uses the phone_msim system service and its class's getDeviceId(int) or getSubscriberId(int)
     * with fixed slots 0 and 1. A missing class or a null service yields null.
     */
    public static List getQualcommSimNumbers(Context context, int idType) {

        try {

            Class managerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Object msimService = context.getSystemService("phone_msim");

            if (msimService == null) {
                return null;
            }

            Integer firstSlot = 0, secondSlot = 1;

            String firstId = "", secondId = "";

            Method method;

            if (idType == 0) {

                method = managerClass.getMethod("getDeviceId", new Class[]{Integer.TYPE});
                firstId = ((String) method.invoke(msimService, firstSlot)).trim();
                secondId = ((String) method.invoke(msimService, secondSlot)).trim();

            } else if (idType == 1) {

                method = managerClass.getMethod("getSubscriberId", new Class[]{Integer.TYPE});
                firstId = ((String) method.invoke(msimService, firstSlot)).trim();
                secondId = ((String) method.invoke(msimService, secondSlot)).trim();
            }

            List result = new ArrayList();

            if (isValidImei(firstId).booleanValue()) {

                result.add(firstId);
            }

            if (isValidImei(secondId).booleanValue()) {

                result.add(secondId);
            }

            return result;

        } catch (Exception e) {

            Logger2.log("getQualcommDoubleSimNumber : " + e.getMessage());
            return null;
        }

    }

    /**
     * Returns "" when no TelephonyManager is available; otherwise it returns whatever
     * getSimOperator reports.
     */
    public static String getSimOperator(Context context) {

        TelephonyManager manager = getTelephonyManager(context);
        return manager == null ? "" : manager.getSimOperator();

    }

    /**
     * Returns the lower-cased language, refined with the country for Chinese and Portuguese only.
     * zh with country CN gives zh-cn and pt with BR gives pt-br, while zh with any other country
     * stays zh.
     */
    public static String getLanguageCode(Context context) {

        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();

        if ("zh".equals(language)) {

            if ("cn".equals(country)) {
                language = "zh-cn";
            } else if ("tw".equals(country)) {
                language = "zh-tw";
            }

        } else if ("pt".equals(language)) {

            if ("br".equals(country)) {
                language = "pt-br";
            } else if ("pt".equals(country)) {
                language = "pt-pt";
            }

        }

        return language;

    }

}
