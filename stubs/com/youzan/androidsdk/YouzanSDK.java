// Stand-in for the Youzan shop SDK (com.youzan.androidsdk.YouzanSDK): keeps the shop login (the token) for the shop pages.
package com.youzan.androidsdk;

import android.content.Context;

public final class YouzanSDK {
    private static volatile YouzanToken token;

    private YouzanSDK() {
    }

    public static void sync(Context context, YouzanToken youzanToken) {
        token = youzanToken;
    }

    public static void userLogout(Context context) {
        token = null;
    }
}
