// Stand-in for the Alibaba network SDK (awcn) (anet.channel.util.HttpUrl): a parsed URL.
package anet.channel.util;

import android.net.Uri;

public class HttpUrl {
    private final Uri uri;

    private HttpUrl(Uri uri) {
        this.uri = uri;
    }

    public static HttpUrl parse(String url) {
        return url == null ? null : new HttpUrl(Uri.parse(url));
    }

    public String host() {
        return uri.getHost();
    }

    public String path() {
        String path = uri.getPath();
        return path == null ? "" : path;
    }
}
