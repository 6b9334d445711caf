// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.util.AutoCloseHelper): tells a listener when an ad page's close time has passed.
package cn.zalretro.adsuyi.adapter.toutiao.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AutoCloseHelper {

    public interface OnAutoCloseListener {
        void onAutoClose();
    }

    /** After closeTime seconds the listener is told, unless the page is gone by then. */
    public static void start(final Activity activity, int closeTime, final OnAutoCloseListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    listener.onAutoClose();
                }
            }
        }, Math.max(0, closeTime) * 1000L);
    }
}
