// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.RewardVideoListener): passes the outcome of an Octopus request to the loader.
package cn.zalretro.adsuyi.adapter.octopus;

import com.octopus.ad.RewardVideoAdListener;

class RewardVideoListener implements RewardVideoAdListener {
    private final RewardVodAdLoader loader;

    RewardVideoListener(RewardVodAdLoader loader) {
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
