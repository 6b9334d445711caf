// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.util.InterstitialCloseTimer): tells a callback when an interstitial page's close time has passed.
package cn.zalretro.adsuyi.adapter.tianmu.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialCloseTimer {
    private InterstitialCloseTimer() {
    }

    public interface Callback {
        void onTimeUp();
    }

    /** After closeTime seconds the callback is told, unless the page is gone by then. */
    public static void start(final Activity activity, int closeTime, final Callback callback) {
        if (activity == null || callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    callback.onTimeUp();
                }
            }
        }, Math.max(0, closeTime) * 1000L);
    }
}
