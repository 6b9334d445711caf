// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener): events of this kind of ad.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;

public interface ADSuyiInnerNoticeAdListener extends ADSuyiAdListener<ADSuyiInnerNoticeAdInfo> {
    void onAdReceive(ADSuyiInnerNoticeAdInfo adInfo);

    void onAdSkip(ADSuyiInnerNoticeAdInfo adInfo);
}
