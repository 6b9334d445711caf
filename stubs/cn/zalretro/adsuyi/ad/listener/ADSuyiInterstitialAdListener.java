// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener): events of this kind of ad.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;

public interface ADSuyiInterstitialAdListener extends ADSuyiAdListener<ADSuyiInterstitialAdInfo> {
    void onAdReceive(ADSuyiInterstitialAdInfo adInfo);
}
