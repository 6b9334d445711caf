// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.BannerAdListener): hands the loaded Tianmu banner to its loader.
package cn.zalretro.adsuyi.adapter.tianmu;

import com.tianmu.ad.bean.BannerAdInfo;
import com.tianmu.ad.error.TianmuError;

class BannerAdListener implements com.tianmu.ad.listener.BannerAdListener {
    private final BannerAdLoader loader;

    BannerAdListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(BannerAdInfo adInfo) {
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
