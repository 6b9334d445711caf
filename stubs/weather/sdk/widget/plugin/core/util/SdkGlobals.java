// Stand-in for the weather widget SDK (weather.sdk.widget.plugin.core.util.SdkGlobals): the widget's shared state: the shown city's id, the weather page's address and whether that page is open.
package weather.sdk.widget.plugin.core.util;

public class SdkGlobals {
    public static String location;
    public static String url;
    public static boolean webOpened;
}
