// Stand-in for the Tianmu ad SDK (com.tianmu.ad.bean.BannerAdInfo): a loaded banner ad (never handed out here).
package com.tianmu.ad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdInfo extends AdInfo {
    public View getAdView() {
        return null;
    }

    public void render() {
    }
}
