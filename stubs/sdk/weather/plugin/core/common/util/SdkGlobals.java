// Stand-in for the weather widget SDK (sdk.weather.plugin.core.common.util.SdkGlobals): the widget's shared state: the shown city's id, the weather page's address and whether that page is open.
package sdk.weather.plugin.core.common.util;

public class SdkGlobals {
    public static String location;
    public static String sdkUrl;
    public static boolean webOpened;
}
