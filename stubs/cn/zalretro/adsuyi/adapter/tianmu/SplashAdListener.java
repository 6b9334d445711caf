// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.SplashAdListener): hands the loaded Tianmu splash to its loader.
package cn.zalretro.adsuyi.adapter.tianmu;

import com.tianmu.ad.bean.SplashAdInfo;
import com.tianmu.ad.error.TianmuError;

class SplashAdListener implements com.tianmu.ad.listener.SplashAdListener {
    private final SplashAdLoader loader;

    SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(SplashAdInfo adInfo) {
        if (adInfo == null) {
            loader.callFailed(-1, "tianmu: no ad");
            return;
        }
        loader.adInfo = adInfo;
        loader.callSuccess();
    }

    @Override
    public void onAdFailed(TianmuError error) {
        loader.callFailed(error.getCode(), error.getError());
    }
}
