/*
 * Holds one shared GPS provider for the whole app. GPS is started only when the stored locate type
 * is 1. A fix passed in from outside stops GPS first and then goes to the recorder.
 */
package com.pelbevik.evrorel.tools.location;

import android.location.Location;

import com.pelbevik.evrorel.tools.location.provider.GpsLocationProvider;
import com.pelbevik.evrorel.tools.locateprocess.LocationRecorder;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

public class LocationProviderManager {

    private static volatile LocationProviderManager instance;

    /**
     * Double-checked locking. The volatile field makes the instance built under the class lock
     * visible to other threads.
     */
    public static LocationProviderManager getInstance() {
        if (instance == null) {
            synchronized (LocationProviderManager.class) {
                if (instance == null) {
                    instance = new LocationProviderManager();
                }
            }
        }
        return instance;
    }


    private final GpsLocationProvider gpsProvider = new GpsLocationProvider();


    private LocationProviderManager() {

    }

    public void updateLocation(Location location) {
        // Stopping GPS before recording means the GPS listener and its network fallback do not
        // feed the recorder alongside this externally supplied fix.
        stopGps();
        LocationRecorder.getInstance().processLocation(location);
    }

    public void startGps() {
        gpsProvider.start();
    }

    public void stopGps() {
        gpsProvider.stop();
    }


    public void startGpsIfEnabled() {
        // Any other locate type leaves GPS as it is; it is neither started nor stopped.
        if (SpGpsUtil.getLocateType() == 1) {
            startGps();
        }
    }

    public void setNetworkAssist(boolean assist) {
        gpsProvider.setNetworkEnabled(assist);
    }
}
