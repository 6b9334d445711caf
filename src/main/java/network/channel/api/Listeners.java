/*
 * Groups the RequestCallback sub-interfaces a caller can implement: a response callback given a
 * NetworkResponse, a data callback given ResponseInfo, a progress callback given RequestInfo, and
 * a header callback given the status code and header map. Each method also receives an Object
 * argument, and onHeader returns a boolean.
 */
package network.channel.api;

import java.util.List;
import java.util.Map;

public class Listeners {
    public static abstract interface ResponseListener extends RequestCallback {
        public abstract void onResponse(anetwork.channel.aidl.NetworkResponse response, Object resultCode);
    }

    public static abstract interface DataListener extends RequestCallback {
        public abstract void onData(Callbacks.ResponseInfo info, Object userData);
    }

    public static abstract interface ProgressListener2 extends RequestCallback {
        public abstract void onProgress(Callbacks.RequestInfo info, Object userData);
    }

    public static abstract interface HeaderListener extends RequestCallback {
        public abstract boolean onHeader(int code, Map<String, List<String>> headers, Object userData);
    }
}
