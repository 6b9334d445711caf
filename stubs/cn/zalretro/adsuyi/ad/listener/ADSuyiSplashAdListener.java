// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener): events of this kind of ad.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;

public interface ADSuyiSplashAdListener extends ADSuyiAdListener<ADSuyiSplashAdInfo> {
    void onAdReceive(ADSuyiSplashAdInfo adInfo);

    void onAdSkip(ADSuyiSplashAdInfo adInfo);

    void onReward(ADSuyiSplashAdInfo adInfo);

    void onADTick(long millisUntilFinished);
}
