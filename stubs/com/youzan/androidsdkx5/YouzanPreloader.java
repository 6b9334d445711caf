// Stand-in for the Youzan shop SDK (com.youzan.androidsdkx5.YouzanPreloader): warms the shop page cache. No shop pages are
// cached here, so preloading does nothing.
package com.youzan.androidsdkx5;

import android.content.Context;

public final class YouzanPreloader {
    private YouzanPreloader() {
    }

    public static void preloadHtml(Context context, String html) {
    }
}
