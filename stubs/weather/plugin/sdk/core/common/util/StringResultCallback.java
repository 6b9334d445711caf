// Stand-in for the weather widget SDK (weather.plugin.sdk.core.common.util.StringResultCallback): the text of a reply, or why there is none.
package weather.plugin.sdk.core.common.util;

public interface StringResultCallback {
    void onSuccess(String result);

    void onError(Throwable ex);
}
