// Stand-in for the weather widget SDK (weather.plugin.sdk.core.common.util.HttpClient): GET requests to the weather service on a worker thread; answers come on the main thread.
package weather.plugin.sdk.core.common.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {
    private static HttpClient instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /** GETs the address with the parameters as its query and hands on the reply's text. */
    public void request(final String url, final Map<String, String> params, final StringResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = get(url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    /** As request, with the reply read as a list of items: the reply itself when it is a JSON array, else its first array member. */
    public <T> void requestList(String url, Map<String, String> params, final Class<T> type, final ListResultCallback<T> callback) {
        request(url, params, new StringResultCallback() {
            @Override
            public void onSuccess(String result) {
                List<T> list;
                try {
                    list = parseList(result, type);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(Throwable ex) {
                callback.onError(ex);
            }
        });
    }

    static <T> List<T> parseList(String json, Class<T> type) throws IOException {
        JsonElement root = JsonParser.parseString(json);
        JsonArray array = null;
        if (root.isJsonArray()) {
            array = root.getAsJsonArray();
        } else if (root.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : root.getAsJsonObject().entrySet()) {
                if (member.getValue().isJsonArray()) {
                    array = member.getValue().getAsJsonArray();
                    break;
                }
            }
        }
        if (array == null) {
            throw new IOException("no list in the reply");
        }
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }

    private static String get(String url, Map<String, String> params) throws IOException {
        StringBuilder address = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            char separator = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
