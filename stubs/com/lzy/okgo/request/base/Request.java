// Stand-in for OkGo's Request (com.lzy.okgo.request.base): a request being set up (url, tag,
// headers, parameters, converter) and then run, either now on the calling thread or in the
// background with a Callback whose steps are posted to the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    private static Handler mainHandler;

    protected String url;
    protected String baseUrl;
    protected Object tag;
    protected int retryCount;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        OkGo okGo = OkGo.getInstance();
        headers.put(okGo.getCommonHeaders());
        params.put(okGo.getCommonParams());
        retryCount = okGo.getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** Used to turn the response into a value; a Callback given here also hears upload progress. */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** The url as first given, without parameters. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    /** The url with the parameters appended as a query. */
    protected HttpUrl urlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }

    /** The OkHttp request; the body reports upload progress to [progressCallback] when given. */
    protected abstract okhttp3.Request buildRequest(Callback<T> progressCallback);

    protected okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    /** A body that tells [callback] (on the main thread) how much of it has been written. */
    protected RequestBody withUploadProgress(RequestBody body, Callback<T> callback) {
        if (callback == null || body == null) return body;
        return new ProgressRequestBody(body, progress -> postToMain(callback::uploadProgress, progress));
    }

    private Response call(OkHttpClient client, okhttp3.Request request) throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt <= Math.max(0, retryCount); attempt++) {
            Call call = client.newCall(request);
            try {
                return call.execute();
            } catch (IOException e) {
                last = e;
                if (call.isCanceled()) break;
            }
        }
        throw last;
    }

    /** Runs the request on this thread; the caller closes the response. */
    public Response execute() throws IOException {
        Callback<T> progress = converter instanceof Callback ? (Callback<T>) converter : null;
        return call(OkGo.getInstance().getOkHttpClient(), buildRequest(progress));
    }

    /**
     * Runs the request in the background: onStart, then onSuccess with the converted body or
     * onError, then onFinish, all on the main thread.
     */
    public void execute(final Callback<T> callback) {
        final Request<T, R> self = this;
        postToMain(c -> c.onStart(self), callback);
        OkGo.getInstance().getExecutor().execute(() -> {
            Response raw = null;
            com.lzy.okgo.model.Response<T> result;
            try {
                raw = call(OkGo.getInstance().getOkHttpClient(), buildRequest(callback));
                if (!raw.isSuccessful()) {
                    raw.close();
                    result = com.lzy.okgo.model.Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                } else {
                    T body = callback.convertResponse(raw);
                    result = com.lzy.okgo.model.Response.success(body, raw);
                }
            } catch (Throwable t) {
                if (raw != null) raw.close();
                result = com.lzy.okgo.model.Response.error(t, raw);
            }
            final com.lzy.okgo.model.Response<T> outcome = result;
            postToMain(c -> {
                if (outcome.isSuccessful()) c.onSuccess(outcome);
                else c.onError(outcome);
                c.onFinish();
            }, callback);
        });
    }

    public interface Step<A> {
        void run(A a);
    }

    /** Runs [step] with [arg] on the main thread, at once when already there. */
    public static <A> void postToMain(Step<A> step, A arg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            step.run(arg);
            return;
        }
        synchronized (Request.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(() -> step.run(arg));
    }

    /** Wraps a body, counting the bytes written. */
    static final class ProgressRequestBody extends RequestBody {
        interface Listener {
            void onProgress(Progress progress);
        }

        private final RequestBody delegate;
        private final Listener listener;

        ProgressRequestBody(RequestBody delegate, Listener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public okhttp3.MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(okio.BufferedSink sink) throws IOException {
            final Progress progress = new Progress();
            progress.totalSize = contentLength();
            final long start = System.currentTimeMillis();
            okio.BufferedSink counting = okio.Okio.buffer(new okio.ForwardingSink(sink) {
                @Override
                public void write(okio.Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    progress.update(byteCount, start);
                    listener.onProgress(progress.copy());
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
