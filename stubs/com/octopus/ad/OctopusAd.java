// Stand-in for the Octopus ad SDK (its ad base, com.octopus.ad.OctopusAd): an ad that loads nothing; loadAd() reports onAdFailedToLoad (posted to the
// main thread).
package com.octopus.ad;

import android.os.Handler;
import android.os.Looper;

public abstract class OctopusAd<L extends AdLoadListener<?>> {
    static final int ERROR_NO_AD = 3;

    private L listener;
    private boolean openInNativeBrowser;

    OctopusAd(L listener) {
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {
        openInNativeBrowser = open;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_NO_AD);
            }
        });
    }

    /** Tells the server this ad won a bid at the price; no ad server here, so nothing is sent. */
    public void sendWinNotice(int price) {
    }

    /** Tells the server this ad lost a bid; no ad server here, so nothing is sent. */
    public void sendLossNotice(int price, int reason) {
    }

    public void destroy() {
        listener = null;
    }
}
