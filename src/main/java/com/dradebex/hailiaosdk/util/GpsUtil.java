/*
 * Keeps the most recent GPS fix. The constructor seeds it from the last known location and
 * subscribes for updates, onLocationChanged replaces it, and closeGPS ends the subscription.
 */
package com.dradebex.hailiaosdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** Listens to the phone's GPS while the upload service runs; getLocation is the latest fix. */
public class GpsUtil implements LocationListener {
    private final LocationManager locationManager;
    private Location location;

    @SuppressLint("MissingPermission")
    public GpsUtil(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // If getLastKnownLocation throws, location stays null. If only the update request throws,
        // the last known fix is kept but never refreshed.
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Asks for updates at most every 1000 ms with a minimum distance of 0, so a device
            // that is not moving still gets fixes. Callbacks arrive on the main thread's looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no GPS: no fix
        }
    }

    /**
     * Returns null when no fix has been seen yet.
     */
    public Location getLocation() {
        return location;
    }

    /**
     * After this call the stored fix no longer changes.
     */
    public void closeGPS() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
