package com.emar.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bb.lucky.McnApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK's location helper: the last known location of the first enabled provider that has one.
 */
public class LocationUtil {
    private static final LocationUtil INSTANCE = new LocationUtil();

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    /** latitude and longitude as strings, null when none is known (or not permitted). */
    public Map<String, String> getLocation() {
        LocationManager lm = (LocationManager) McnApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("latitude", String.valueOf(l.getLatitude()));
                    map.put("longitude", String.valueOf(l.getLongitude()));
                    return map;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }
}
