// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener): events of this kind of ad.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import java.util.List;

public interface ADSuyiDrawVodAdListener extends ADSuyiAdListener<ADSuyiDrawVodAdInfo> {
    void onAdReceive(List<ADSuyiDrawVodAdInfo> adInfos);

    void onRenderFailed(ADSuyiDrawVodAdInfo adInfo, ADSuyiError error);

    void onRenderSuccess(ADSuyiDrawVodAdInfo adInfo);
}
