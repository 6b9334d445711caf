// Stand-in for the weather widget SDK (weather.plugin.sdk.core.common.util.SdkGlobals): the widget's shared state: the shown city's id, the weather page's address and whether that page is open.
package weather.plugin.sdk.core.common.util;

public class SdkGlobals {
    public static String cityCode;
    public static String shareUrl;
    public static boolean webViewOpened;
}
