// Stand-in for the weather widget SDK (weather.sdk.widget.plugin.core.util.StringResultCallback): the text of a reply, or why there is none.
package weather.sdk.widget.plugin.core.util;

public interface StringResultCallback {
    void onSuccess(String result);

    void onError(Throwable ex);
}
