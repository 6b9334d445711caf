// Stand-in for the Beizi ad SDK (com.beizi.fusion.SplashAd): a splash ad. No ad is ever served here:
// loadAd() reports onAdFailedToLoad (posted to the main thread) and show() has nothing to show.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    public static final int ERROR_NO_AD = 3;

    private final AdListener listener;

    public SplashAd(Context context, View skipView, String posId, AdListener listener, long timeoutMillis) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_NO_AD));
    }

    public void show(ViewGroup container) {
    }
}
