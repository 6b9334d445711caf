// Stand-in for the Alibaba network SDK (awcn) (its host checks): whether a string is a usable host name.
package anet.channel.strategy.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class HostUtils {
    private static final Pattern HOST = Pattern.compile("^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*$");

    private HostUtils() {
    }

    public static boolean isValidHost(String host) {
        return !TextUtils.isEmpty(host) && host.length() <= 255 && HOST.matcher(host).matches();
    }
}
