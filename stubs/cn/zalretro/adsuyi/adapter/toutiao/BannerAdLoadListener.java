// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.BannerAdLoadListener): passes the banner request's answer to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class BannerAdLoadListener implements TTAdNative.NativeExpressAdListener {
    private final BannerAdLoader loader;

    BannerAdLoadListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "no ad");
            return;
        }
        loader.expressAd = ads.get(0);
        loader.callSuccess();
    }
}
