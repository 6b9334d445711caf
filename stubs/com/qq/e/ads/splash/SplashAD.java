// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.splash.SplashAD): a splash ad. No ad is ever served here: fetching reports
// onNoAD (posted to the main thread), and there is nothing to show.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

public class SplashAD implements com.qq.e.comm.pi.IBidding {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setRewardListener(ADRewardListener rewardListener) {
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
    }

    public boolean isValid() {
        return false;
    }

    /** No ad server here: the notice goes nowhere. */
    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
