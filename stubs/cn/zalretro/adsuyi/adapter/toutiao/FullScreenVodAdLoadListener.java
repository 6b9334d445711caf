// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.FullScreenVodAdLoadListener): hands the loaded full-screen video to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class FullScreenVodAdLoadListener implements TTAdNative.FullScreenVideoAdListener {
    private final FullScreenVodAdLoader loader;

    FullScreenVodAdLoadListener(FullScreenVodAdLoader loader) {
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
        loader.fullScreenAd = ad;
        loader.callSuccess();
        loader.callVideoCache();
    }
}
