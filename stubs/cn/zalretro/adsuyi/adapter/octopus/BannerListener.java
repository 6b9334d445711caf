// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.BannerListener): passes the outcome of an Octopus request to the loader.
package cn.zalretro.adsuyi.adapter.octopus;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;

import com.octopus.ad.BannerAdListener;
import com.octopus.ad.NativeAdResponse;

class BannerListener implements BannerAdListener {
    private final BannerAdLoader loader;

    BannerListener(BannerAdLoader loader, ADExtraData extraData) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(NativeAdResponse ad) {
        loader.nativeAdResponse = ad;
        loader.callSuccess();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loader.callFailed(errorCode, "octopus: no ad");
    }
}
