// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener): events of this kind of ad.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;

public interface ADSuyiBannerAdListener extends ADSuyiAdListener<ADSuyiBannerAdInfo> {
    void onAdReceive(ADSuyiBannerAdInfo adInfo);
}
