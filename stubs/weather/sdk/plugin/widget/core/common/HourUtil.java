// Stand-in for the weather widget SDK (weather.sdk.plugin.widget.core.common.HourUtil): the hour of the day (0-23) on this device's clock.
package weather.sdk.plugin.widget.core.common;

public class HourUtil {
    public static int getHour() {
        return weather.plugin.sdk.core.common.util.HourUtil.getHour();
    }
}
