// Stand-in for the weather widget SDK (weather.sdk.plugin.widget.core.common.LocationHelper): the device's position from its last known location fix (latitude first); with no fix or no permission it reports an error.
package weather.sdk.plugin.widget.core.common;

import android.content.Context;
import android.location.Location;

public class LocationHelper {

    public interface LocationListener {
        void onLocation(double latitude, double longitude);

        void onLocationError(String msg);
    }

    public static void getLocation(Context context, LocationListener listener) {
        Location location = weather.plugin.sdk.core.common.util.LocationHelper.lastKnownLocation(context);
        if (location == null) {
            listener.onLocationError("no location");
        } else {
            listener.onLocation(location.getLatitude(), location.getLongitude());
        }
    }

    /** Nothing to stop: a position is only read, never subscribed to. */
    public static void reset() {
    }
}
