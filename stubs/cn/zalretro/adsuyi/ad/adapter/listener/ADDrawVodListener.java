// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener): passes an adapter's events to the app's ADSuyiDrawVodAdListener.
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import java.util.List;

public class ADDrawVodListener extends ADBaseListener<ADSuyiDrawVodAdListener> {
    public ADDrawVodListener(String posId, String platform, ADSuyiDrawVodAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(List<ADSuyiDrawVodAdInfo> adInfos) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfos);
        }
    }
}
