// Stand-in for the Tianmu ad SDK (com.tianmu.ad.bean.SplashAdInfo): a loaded splash ad (never handed out here).
package com.tianmu.ad.bean;

import android.view.View;

public class SplashAdInfo extends AdInfo {
    public View getSplashAdView() {
        return null;
    }

    public void render() {
    }
}
