// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener): events of this kind of ad.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiSuspendAdInfo;

public interface ADSuyiSuspendAdListener extends ADSuyiAdListener<ADSuyiSuspendAdInfo> {
    void onAdReceive(ADSuyiSuspendAdInfo adInfo);
}
