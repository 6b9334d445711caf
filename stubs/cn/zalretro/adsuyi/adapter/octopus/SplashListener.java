// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.SplashListener): passes the outcome of an Octopus request to the loader.
package cn.zalretro.adsuyi.adapter.octopus;

import com.octopus.ad.SplashAdListener;

class SplashListener implements SplashAdListener {
    private final SplashAdLoader loader;

    SplashListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(Void ad) {

        loader.callSuccess();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loader.callFailed(errorCode, "octopus: no ad");
    }
}
