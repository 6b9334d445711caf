// Stand-in for the Tianmu ad SDK (com.tianmu.ad.bean.InterstitialAdInfo): a loaded interstitial ad (never handed out here).
package com.tianmu.ad.bean;

import android.content.Context;

public class InterstitialAdInfo extends AdInfo {
    public void showInterstitial(Context context) {
    }
}
