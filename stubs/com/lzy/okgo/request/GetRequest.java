// Stand-in for OkGo's GetRequest (com.lzy.okgo.request): an HTTP GET with the parameters in the url.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest(Callback<T> progressCallback) {
        return newBuilder(urlWithParams()).method("GET", null).build();
    }
}
