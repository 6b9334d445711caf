// Stand-in for the weather widget SDK (sdk.weather.plugin.core.common.util.StringResultCallback): the text of a reply, or why there is none.
package sdk.weather.plugin.core.common.util;

public interface StringResultCallback {
    void onSuccess(String result);

    void onError(Throwable ex);
}
