// Stand-in for the Alibaba network SDK (awcn) (its SSL settings): the host name verifier and socket factory for HTTPS.
package anet.channel.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class SslUtils {
    private static volatile HostnameVerifier hostnameVerifier;
    private static volatile SSLSocketFactory sslSocketFactory;

    private SslUtils() {
    }

    public static void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public static void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }
}
