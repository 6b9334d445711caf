// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.listener.ADSplashListener): passes an adapter's events to the app's ADSuyiSplashAdListener.
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADSplashInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

public class ADSplashListener extends ADBaseListener<ADSuyiSplashAdListener> {
    public ADSplashListener(String posId, String platform, ADSuyiSplashAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADSplashInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfo);
        }
    }

    public void onAdSkip(ADSplashInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdSkip(adInfo);
        }
    }

    public void onReward(ADSplashInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onReward(adInfo);
        }
    }

    public void onADTick(long millisUntilFinished) {
        if (getAdListener() != null) {
            getAdListener().onADTick(millisUntilFinished);
        }
    }
}
