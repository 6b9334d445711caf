// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener): passes an adapter's events to the app's ADSuyiNativeAdListener.
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import java.util.List;

public class ADNativeListener extends ADBaseListener<ADSuyiNativeAdListener> {
    public ADNativeListener(String posId, String platform, ADSuyiNativeAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(List<ADSuyiNativeAdInfo> adInfos) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfos);
        }
    }

    public void onRenderSuccess(ADSuyiNativeAdInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onRenderSuccess(adInfo);
        }
    }

    public void onRenderFailed(ADSuyiNativeAdInfo adInfo, int code, String error) {
        if (getAdListener() != null) {
            getAdListener().onRenderFailed(adInfo, new ADSuyiError(code, error));
        }
    }
}
