// Stand-in for the Tianmu ad SDK (com.tianmu.ad.listener.InterstitialAdListener): events of an interstitial ad.
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.InterstitialAdInfo;

public interface InterstitialAdListener extends AdListener<InterstitialAdInfo> {
}
