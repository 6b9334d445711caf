// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.InterstitialAdLoadListener): hands the loaded interstitial to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InterstitialAdLoadListener implements TTAdNative.FullScreenVideoAdListener {
    private final InterstitialAdLoader loader;

    InterstitialAdLoadListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (ad == null) {
            loader.callFailed(-1, "no ad");
            return;
        }
        loader.interstitialAd = ad;
        loader.callSuccess();
    }
}
