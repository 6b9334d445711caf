// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.NativeEventListener): passes a banner's exposure and clicks to the loader.
package cn.zalretro.adsuyi.adapter.octopus;

import com.octopus.ad.NativeAdEventListener;

class NativeEventListener implements NativeAdEventListener {
    private final BannerAdLoader loader;

    NativeEventListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADExposed() {
        loader.callExpose();
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }
}
