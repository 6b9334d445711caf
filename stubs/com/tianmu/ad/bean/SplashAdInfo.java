// Stand-in for the Tianmu ad SDK (com.tianmu.ad.bean.SplashAdInfo): a loaded splash ad (never handed out here).
package com.tianmu.ad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAdInfo extends AdInfo {
    public View getSplashAdView() {
        return null;
    }

    public void render() {
    }
}
