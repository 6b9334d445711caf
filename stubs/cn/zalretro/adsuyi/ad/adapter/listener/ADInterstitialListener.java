// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.listener.ADInterstitialListener): passes an adapter's events to the app's ADSuyiInterstitialAdListener.
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADInterstitialInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

public class ADInterstitialListener extends ADBaseListener<ADSuyiInterstitialAdListener> {
    public ADInterstitialListener(String posId, String platform, ADSuyiInterstitialAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADInterstitialInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfo);
        }
    }
}
