// Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor): logs each request and
// its response through java.util.logging, in as much detail as the print level asks.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * At BODY level this stub logs no request body and at most the first 64 KiB of the response body,
 * while OkGo's interceptor also logs a plain-text request body.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level == null ? Level.NONE : level;
    }

    /** The java.util.logging level the lines are logged at. */
    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        if (printLevel == Level.HEADERS || printLevel == Level.BODY) {
            logger.log(colorLevel, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;
        logger.log(colorLevel, "<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (printLevel == Level.HEADERS || printLevel == Level.BODY) {
            logger.log(colorLevel, response.headers().toString());
        }
        if (printLevel == Level.BODY && response.body() != null) {
            ResponseBody peeked = response.peekBody(MAX_LOGGED_BODY);
            logger.log(colorLevel, peeked.string());
        }
        return response;
    }
}
