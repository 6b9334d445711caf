// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodVideoListener): video events of a loaded ad.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiDrawVodVideoListener {
    void onVideoLoad(ADSuyiDrawVodAdInfo adInfo);

    void onVideoStart(ADSuyiDrawVodAdInfo adInfo);

    void onVideoPause(ADSuyiDrawVodAdInfo adInfo);

    void onVideoComplete(ADSuyiDrawVodAdInfo adInfo);

    void onVideoError(ADSuyiDrawVodAdInfo adInfo, ADSuyiError error);
}
