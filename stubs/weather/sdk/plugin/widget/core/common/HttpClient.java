// Stand-in for the weather widget SDK (weather.sdk.plugin.widget.core.common.HttpClient): GET requests to the weather service, made by the widget SDK's client (weather.plugin.sdk.core.common.util.HttpClient); answers come on the main thread.
package weather.sdk.plugin.widget.core.common;

import java.util.List;
import java.util.Map;

public class HttpClient {
    private static HttpClient instance;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void request(String url, Map<String, String> params, final StringResultCallback callback) {
        weather.plugin.sdk.core.common.util.HttpClient.getInstance().request(url, params,
                new weather.plugin.sdk.core.common.util.StringResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        callback.onError(ex);
                    }
                });
    }

    /** The reply read as a list of items: the reply itself when it is a JSON array, else its first array member. */
    public <T> void request(String url, Map<String, String> params, Class<T> type, final ListResultCallback<T> callback) {
        weather.plugin.sdk.core.common.util.HttpClient.getInstance().requestList(url, params, type,
                new weather.plugin.sdk.core.common.util.ListResultCallback<T>() {
                    @Override
                    public void onSuccess(List<T> data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        callback.onError(ex);
                    }
                });
    }
}
