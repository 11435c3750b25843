/*
 * Maps a service name from SimInfoUtils to a TelephonyManager and returns null when none can be
 * obtained. Plain names go straight to SimInfoUtils.getTelephonyManagerByName. The SpreadDoubleSim
 * marker first asks the hidden PhoneFactory.getServiceName, through reflection, for the service
 * name of phone index 1, then looks that name up the same way.
 */
package com.dataeye.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

class TelephonyManagerFactory {

    public static TelephonyManager getTelephonyManager(Context context, String serviceName) {

        TelephonyManager telephonyManager = null;

        try {

            if (serviceName.equals("SpreadDoubleSim")) {

                // Spreadtrum dual-SIM devices expose the second SIM under a generated service name
                Class phoneFactoryClass = Class.forName("com.android.internal.telephony.PhoneFactory");

                Method getServiceNameMethod = phoneFactoryClass.getMethod("getServiceName", new Class[]{String.class, Integer.TYPE});
                // The Class object is passed as the receiver, which Method.invoke ignores when the
                // method is static. Base name phone with index 1 selects the second phone's
                // service.
                String spreadServiceName = (String) getServiceNameMethod.invoke(phoneFactoryClass, new Object[]{"phone", Integer.valueOf(1)});
                telephonyManager = SimInfoUtils.getTelephonyManagerByName(context, spreadServiceName);
                Logger2.log("SPREAD_DOUBLE_SIM_SERVICE_NAME : " + spreadServiceName);

            } else {
                telephonyManager = SimInfoUtils.getTelephonyManagerByName(context, serviceName);
            }

        } catch (Exception e) {
            // Any reflection failure, such as the class being absent, is logged and turns into
            // null, which the callers in SimInfoUtils skip.
            Logger2.log("Invoke TelephonyManagerFactory factory fail," + e.getMessage());
            return null;
        }

        return telephonyManager;
    }

}
