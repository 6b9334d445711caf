// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.NativeExpressAdListener): a splash loaded as an express feed ad becomes the loader's FlowSplashAd.
package cn.zalretro.adsuyi.adapter.toutiao;

import cn.zalretro.adsuyi.adapter.toutiao.ad.FlowSplashAd;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class NativeExpressAdListener implements TTAdNative.NativeExpressAdListener {
    private final SplashAdLoader loader;

    NativeExpressAdListener(SplashAdLoader loader) {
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
        loader.flowAd = new FlowSplashAd(ads.get(0));
        loader.callSuccess();
    }
}
