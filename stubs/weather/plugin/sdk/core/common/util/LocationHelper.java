// Stand-in for the weather widget SDK (weather.plugin.sdk.core.common.util.LocationHelper): the device's position from its last known location fix (longitude first); with no fix or no permission it reports an error.
package weather.plugin.sdk.core.common.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {

    public interface LocationListener {
        void onLocationChanged(double longitude, double latitude);

        void onLocationError(String msg);
    }

    public static void requestLocation(Context context, LocationListener listener) {
        Location location = lastKnownLocation(context);
        if (location == null) {
            listener.onLocationError("no location");
        } else {
            listener.onLocationChanged(location.getLongitude(), location.getLatitude());
        }
    }

    /** Nothing to stop: a position is only read, never subscribed to. */
    public static void stopLocation() {
    }

    /** The newest last known fix of the enabled providers, or null. */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
