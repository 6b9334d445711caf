// Stand-in for the Youzan shop SDK (com.youzan.androidsdk.tool.WebUtil): whether a URL is a Youzan shop page.
package com.youzan.androidsdk.tool;

import android.net.Uri;

public final class WebUtil {
    private WebUtil() {
    }

    public static boolean isYouzanPage(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("youzan.com") || host.endsWith(".youzan.com"));
    }
}
