// Stand-in for the weather widget SDK (weather.sdk.plugin.widget.core.common.SdkGlobals): the widget's shared state: the shown city's id, the weather page's address and whether that page is open.
package weather.sdk.plugin.widget.core.common;

public class SdkGlobals {
    public static String location;
    public static String shareUrl;
    public static boolean webOpened;
}
