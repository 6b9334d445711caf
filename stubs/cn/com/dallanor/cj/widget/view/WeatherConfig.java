// Stand-in for the weather widget SDK's settings (cn.com.dallanor.cj.widget.view.WeatherConfig): the key and the location the app gives at init.
package cn.com.dallanor.cj.widget.view;

public class WeatherConfig {
    /** Weather icons are loaded from the weather service (no icons are bundled as assets). */
    public static boolean DEFAULT_ICON = true;

    private static String key;
    private static String location;

    /** location: a city id or "longitude,latitude"; empty means the device position. */
    public static void init(String key, String location) {
        WeatherConfig.key = key;
        WeatherConfig.location = location;
    }

    public static String getKey() {
        return key;
    }

    /** The city search takes the same key. */
    public static String getSearchKey() {
        return key;
    }

    public static String getLocation() {
        return location;
    }
}
