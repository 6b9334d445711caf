// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.listener.ADInnerNoticeListener): passes an adapter's events to the app's ADSuyiInnerNoticeAdListener.
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADInnerNoticeInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;

public class ADInnerNoticeListener extends ADBaseListener<ADSuyiInnerNoticeAdListener> {
    public ADInnerNoticeListener(String posId, String platform, ADSuyiInnerNoticeAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADInnerNoticeInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfo);
        }
    }

    public void onAdSkip(ADInnerNoticeInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdSkip(adInfo);
        }
    }
}
