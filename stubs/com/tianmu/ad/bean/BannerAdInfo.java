// Stand-in for the Tianmu ad SDK (com.tianmu.ad.bean.BannerAdInfo): a loaded banner ad (never handed out here).
package com.tianmu.ad.bean;

import android.view.View;

public class BannerAdInfo extends AdInfo {
    public View getAdView() {
        return null;
    }

    public void render() {
    }
}
