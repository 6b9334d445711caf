// Stand-in for OkGo's BodyRequest (com.lzy.okgo.request.base): a request with a body: a given
// string or JSON text, or else the parameters as a form (multipart when files are added).
package com.lzy.okgo.request.base;

import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * buildRequest asks generateRequestBody for the body and wraps it to report upload progress; a key
 * with several values is sent once per value, and in a multipart form each file goes as
 * application/octet-stream under its own file name.
 */
@SuppressWarnings("rawtypes")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    protected RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upString(String string) {
        requestBody = RequestBody.create(MEDIA_TYPE_PLAIN, string);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        requestBody = RequestBody.create(MEDIA_TYPE_JSON, json);
        return (R) this;
    }

    /** The HTTP method this request sends. */
    protected abstract String method();

    protected RequestBody generateRequestBody() {
        if (requestBody != null) return requestBody;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    form.add(e.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
            }
        }
        return multipart.build();
    }

    /** With a string or JSON body set, the parameters go in the url instead. */
    @Override
    protected okhttp3.Request buildRequest(Callback<T> progressCallback) {
        RequestBody body = withUploadProgress(generateRequestBody(), progressCallback);
        return newBuilder(requestBody != null ? urlWithParams() : okhttp3.HttpUrl.parse(url))
                .method(method(), body).build();
    }
}
