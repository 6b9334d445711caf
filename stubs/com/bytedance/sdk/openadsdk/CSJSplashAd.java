// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.CSJSplashAd): a loaded splash ad (never handed out here).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd {
    void hideSkipButton();

    void setSplashAdListener(SplashAdListener listener);

    void showSplashView(ViewGroup container);

    MediationBaseManager getMediationManager();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
