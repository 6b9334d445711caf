// Stand-in for the Tianmu ad SDK (com.tianmu.ad.BannerAd): a banner ad (see BaseAd: none ever loads).
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.listener.BannerAdListener;

public class BannerAd extends BaseAd<BannerAdListener> {
    public BannerAd(Context context) {
    }
}
