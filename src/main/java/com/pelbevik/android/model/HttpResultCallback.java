/*
 * Bridges an OkGo request to an HttpTransferCallback. onStart stores the base URL and notifies the
 * listener. convertResponse reads the body as text, wraps it in an HttpResult and logs it; only on
 * success does it ask the listener to transfer it into the typed value. onSuccess and onError then
 * pass that value, an error code and a message to the listener. The result field carries the
 * parsed outcome from conversion into those final callbacks.
 */
package com.pelbevik.android.model;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.android.util.NetLogUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

/**
 * Http请求生成的结果接管类，用于处理请求结果，并将处理后的结果回调到外部
 */
public class HttpResultCallback<T> extends AbsCallback<T> {
    protected HttpResult result = null;

    @Override
    public T convertResponse(Response response) throws Throwable {
        // Set just before transfer, so an exception from the listener is rethrown, while one from
        // reading or parsing is only printed and yields null.
        boolean transferring = false;
        try {
            String data = new StringConvert().convertResponse(response);

            result = new HttpResult(data, baseUrl);
            NetLogUtil.log(baseUrl, result);

            if (result.isSuccess()) {
                if (listener != null) {
                    transferring = true;
                    return listener.transfer(result);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (transferring) {
                // Clearing result makes the later error report use the fallback code rather than
                // the parsed success code.
                result = null;
                throw e;
            }
        } finally {
            // Closes the response on every path, including the early returns.
            if (response != null)
                response.close();
        }
        return null;
    }

    protected String baseUrl = null;

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        baseUrl = request.getBaseUrl();
        if (listener != null)
            listener.onBeforeUIThread();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        if (listener != null) {
            // When conversion left no result, a fixed fallback code is reported, and the message
            // comes from that code alone.
            int errorCode = result == null ? 2147483538 : result.errCode;
            listener.onAfterUIThread(response.body(), errorCode, ErrorCodeUtil.getErrorMessage(result == null ? null : result.errMsg, errorCode),
                    response.getException() == null ? null : new Exception(response.getException()));
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        if (response == null) {
            result = new HttpResult("", baseUrl);
        }
        if (listener != null) {
            int errorCode = result == null ? 2147483538 : result.errCode;
            listener.onAfterUIThread(response.body(), errorCode, ErrorCodeUtil.getErrorMessage(result == null ? null : result.errMsg, errorCode),
                    response.getException() == null ? null : new Exception(response.getException()));
        }
    }

    @Override
    public void uploadProgress(Progress progress) {
        if (listener != null) {
            listener.onUpProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        if (listener != null) {
            listener.onDownloadProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
        }
    }

    final HttpTransferCallback<T> listener;


    public HttpResultCallback(HttpTransferCallback<T> listener) {
        this.listener = listener;
    }
}
