// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.listener.ADBannerListener): passes an adapter's events to the app's ADSuyiBannerAdListener.
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBannerInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

public class ADBannerListener extends ADBaseListener<ADSuyiBannerAdListener> {
    public ADBannerListener(String posId, String platform, ADSuyiBannerAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADBannerInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfo);
        }
    }
}
