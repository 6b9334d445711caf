// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.LiteAbstractAD): base of the full-screen ads; none is ever valid here.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public abstract class LiteAbstractAD implements com.qq.e.comm.pi.IBidding {
    public boolean isValid() {
        return false;
    }

    public int getECPM() {
        return -1;
    }

    public void destroy() {
    }

    /** Reports "no ad" through the given callback on the main thread. */
    protected static void postNoAd(java.util.function.Consumer<AdError> onNoAd) {
        new Handler(Looper.getMainLooper()).post(() -> onNoAd.accept(AdError.noAd()));
    }

    /** No ad server here: the notice goes nowhere. */
    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
