/*
 * Serves the most recent cached fix from any enabled provider without starting location updates,
 * through a lazily built singleton bound to the application context from BaseDataManager. Results
 * come back as text in a small map, or as null.
 */
package com.elrivel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elrivel.base.BaseDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Last known device position from the system LocationManager.
 */
public class LocationUtil {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile LocationUtil instance;

    private final LocationManager locationManager;

    private LocationUtil() {
        locationManager = (LocationManager) BaseDataManager.getInstance().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtil getInstance() {
        if (instance == null) {
            synchronized (LocationUtil.class) {
                if (instance == null) {
                    instance = new LocationUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取经纬度: {"latitude", "longitude"} as text from the newest last-known fix of any provider;
     * null when there is none or the location permission is not granted.
     */
    @SuppressLint("MissingPermission")
    public Map<String, String> getLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            // true limits the list to providers that are currently enabled.
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Newest wins by fix time, not accuracy: a gps fix at time 1000 loses to a network
                // fix at 2000; on a tie the provider listed first stays.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("latitude", String.valueOf(best.getLatitude()));
        map.put("longitude", String.valueOf(best.getLongitude()));
        return map;
    }
}
