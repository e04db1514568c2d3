package com.solnera.android.tools.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location.
 */
public class GPSUtils {
    private static GPSUtils mInstance;
    private LocationManager mLocationManager;

    private GPSUtils(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GPSUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GPSUtils(context);
        }
        return mInstance;
    }

    /**
     * The newest last known location of the enabled providers, or null if none has one. Callers
     * hold the location permissions.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        Location newest = null;
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
