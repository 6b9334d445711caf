// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.listener.ADSuspendListener): passes an adapter's events to the app's ADSuyiSuspendAdListener.
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADSuspendInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;

public class ADSuspendListener extends ADBaseListener<ADSuyiSuspendAdListener> {
    public ADSuspendListener(String posId, String platform, ADSuyiSuspendAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADSuspendInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfo);
        }
    }
}
