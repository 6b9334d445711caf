// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.InterstitialAdListener): hands the loaded Tianmu interstitial to its loader.
package cn.zalretro.adsuyi.adapter.tianmu;

import com.tianmu.ad.bean.InterstitialAdInfo;
import com.tianmu.ad.error.TianmuError;

class InterstitialAdListener implements com.tianmu.ad.listener.InterstitialAdListener {
    private final InterstitialAdLoader loader;

    InterstitialAdListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(InterstitialAdInfo adInfo) {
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
