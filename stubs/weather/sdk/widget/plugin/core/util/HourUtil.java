// Stand-in for the weather widget SDK (weather.sdk.widget.plugin.core.util.HourUtil): the hour of the day (0-23) on this device's clock.
package weather.sdk.widget.plugin.core.util;

public class HourUtil {
    public static int getHour() {
        return weather.plugin.sdk.core.common.util.HourUtil.getHour();
    }
}
