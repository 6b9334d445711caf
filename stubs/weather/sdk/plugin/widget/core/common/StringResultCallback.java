// Stand-in for the weather widget SDK (weather.sdk.plugin.widget.core.common.StringResultCallback): the text of a reply, or why there is none.
package weather.sdk.plugin.widget.core.common;

public interface StringResultCallback {
    void onSuccess(String result);

    void onError(Throwable ex);
}
