/*
 * Location checks try the GPS provider first, then the network provider; getLocation returns the
 * first last-known position it finds.
 */
package com.dataeye.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known position; it never asks for a new fix.
 */
public class LocationUtils {
    private static final String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /**
     * True when either provider is enabled; a missing LocationManager gives false.
     */
    public static boolean isLocationAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : providers) {
            if (manager != null && manager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {latitude, longitude}, or null when no provider has a last known fix.
     */
    public static String[] getLocation(Context context) {
        // Without location permission, getLastKnownLocation throws SecurityException, which is
        // logged in debug mode and gives null; coordinates are Java double text.
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new String[]{location.getLatitude() + "", location.getLongitude() + ""};
                }
            }
        } catch (SecurityException e) {
            Logger2.log("Invoke LocationUtils.getLocation fail , reason : " + e.getMessage(), e);
        }
        return null;
    }
}
