// Stand-in for OkGo's DeleteRequest (com.lzy.okgo.request): an HTTP DELETE with the parameters in the url.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest(Callback<T> progressCallback) {
        return newBuilder(urlWithParams()).method("DELETE", null).build();
    }
}
