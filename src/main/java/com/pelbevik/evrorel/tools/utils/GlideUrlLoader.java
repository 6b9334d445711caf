/*
 * Glide ModelLoader that fetches every GlideUrl through OkHttp instead of Glide's built-in HTTP
 * stack. Factory builds loaders that all share one lazily created OkHttpClient; each load gets a
 * StreamFetcher that copies the url's headers onto an OkHttp request, runs it synchronously and
 * passes the response body stream to Glide. The fetcher keeps the call for cancel and the body for
 * cleanup, so Glide's cleanup call closes the connection.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches GlideUrl models through OkHttp instead of Glide's default HttpURLConnection loader,
 * sending the url's headers.
 */
public class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory client;

    public GlideUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The GlideUrl itself serves as the cache key for this load.
        return new LoadData<>(model, new StreamFetcher(client, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Static and volatile so all factories share one client and its connection pool, and any
         * thread sees the fully built client after the null test.
         */
        private static volatile Call.Factory sharedClient;

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Double-checked locking: the outer test avoids locking once the client exists, the
            // inner one stops two threads from each creating a client.
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return new GlideUrlLoader(sharedClient);
        }

        @Override
        public void teardown() {
        }
    }

    static class StreamFetcher implements DataFetcher<InputStream> {
        private final Call.Factory client;
        private final GlideUrl url;
        /**
         * Volatile because cancel may run on another thread while loadData is blocked in execute.
         */
        private volatile Call call;
        /**
         * Kept so cleanup can close the body after Glide has read the stream.
         */
        private ResponseBody body;

        StreamFetcher(Call.Factory client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(builder.build());
            try {
                // execute blocks until the response headers arrive; Glide calls loadData on one of
                // its worker threads.
                Response response = call.execute();
                body = response.body();
                // A non-2xx status or a missing body fails the load, e.g. a 404 reports "Request
                // failed with code: 404".
                if (!response.isSuccessful() || body == null) {
                    callback.onLoadFailed(new IOException("Request failed with code: " + response.code()));
                    return;
                }
                callback.onDataReady(body.byteStream());
            } catch (IOException e) {
                // Also reached when cancel aborts the blocked call, since OkHttp then throws an
                // IOException.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (body != null) {
                body.close();
            }
        }

        @Override
        public void cancel() {
            // Copied to a local so the null test and the cancel act on the same call.
            Call local = call;
            if (local != null) {
                local.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE tells Glide the data came from the network, which its disk cache strategy
            // uses to decide what to store.
            return DataSource.REMOTE;
        }
    }
}
