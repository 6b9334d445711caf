// Stand-in for the weather widget SDK (weather.plugin.sdk.core.common.util.HourUtil): the hour of the day (0-23) on this device's clock.
package weather.plugin.sdk.core.common.util;

import java.util.Calendar;

public class HourUtil {
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
