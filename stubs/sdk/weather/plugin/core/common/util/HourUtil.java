// Stand-in for the weather widget SDK (sdk.weather.plugin.core.common.util.HourUtil): the hour of the day (0-23) on this device's clock.
package sdk.weather.plugin.core.common.util;

public class HourUtil {
    public static int getHour() {
        return weather.plugin.sdk.core.common.util.HourUtil.getHour();
    }
}
