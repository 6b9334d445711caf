// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo): a loaded splash ad.
package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;

public interface ADSuyiSplashAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showSplash(ADSuyiSplashAdContainer container);
}
