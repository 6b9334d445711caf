// Stand-in for the weather widget SDK (weather.sdk.widget.plugin.core.util.LocationHelper): the device's position from its last known location fix (longitude first); with no fix or no permission it reports an error.
package weather.sdk.widget.plugin.core.util;

import android.content.Context;
import android.location.Location;

public class LocationHelper {

    public interface LocationListener {
        void onLocation(double longitude, double latitude);

        void onError(String msg);
    }

    public static void requestLocation(Context context, LocationListener listener) {
        Location location = weather.plugin.sdk.core.common.util.LocationHelper.lastKnownLocation(context);
        if (location == null) {
            listener.onError("no location");
        } else {
            listener.onLocation(location.getLongitude(), location.getLatitude());
        }
    }

    /** Nothing to stop: a position is only read, never subscribed to. */
    public static void reset() {
    }
}
