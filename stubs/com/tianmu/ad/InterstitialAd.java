// Stand-in for the Tianmu ad SDK (com.tianmu.ad.InterstitialAd): an interstitial ad (see BaseAd: none ever loads).
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.listener.InterstitialAdListener;

public class InterstitialAd extends BaseAd<InterstitialAdListener> {
    public InterstitialAd(Context context) {
    }
}
