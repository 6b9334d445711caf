// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.InterstitialListener): passes the outcome of an Octopus request to the loader.
package cn.zalretro.adsuyi.adapter.octopus;

import com.octopus.ad.InterstitialAdListener;

class InterstitialListener implements InterstitialAdListener {
    private final InterstitialAdLoader loader;

    InterstitialListener(InterstitialAdLoader loader) {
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
