// Stand-in for the Tianmu ad SDK (com.tianmu.ad.SplashAd): a splash ad (see BaseAd: none ever loads).
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.listener.SplashAdListener;

public class SplashAd extends BaseAd<SplashAdListener> {
    public SplashAd(Context context) {
    }

    private boolean immersive;

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }
}
