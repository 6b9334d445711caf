// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener): events of this kind of ad.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiFullScreenVodAdListener extends ADSuyiAdListener<ADSuyiFullScreenVodAdInfo> {
    void onAdReceive(ADSuyiFullScreenVodAdInfo adInfo);

    void onVideoCache(ADSuyiFullScreenVodAdInfo adInfo);

    void onVideoComplete(ADSuyiFullScreenVodAdInfo adInfo);

    void onVideoError(ADSuyiFullScreenVodAdInfo adInfo, ADSuyiError error);
}
