/*
 * Sends an HttpRequest in three forms: returning a Connection, blocking for an HttpResponse2, or
 * returning a Future with a Handler and RequestCallback supplied.
 */
package network.channel.api;

import android.os.Handler;

import java.util.concurrent.Future;

public interface RequestExecutor {
    public anetwork.channel.aidl.Connection send(HttpRequest request, Object token);

    public HttpResponse2 sendSync(HttpRequest request, Object token);

    public Future<HttpResponse2> send(HttpRequest request, Object lock, Handler callbackHandler, RequestCallback callback);
}
