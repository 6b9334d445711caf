// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.SplashAdLoadListener): hands the loaded splash to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

class SplashAdLoadListener implements TTAdNative.CSJSplashAdListener {
    private final SplashAdLoader loader;

    SplashAdLoadListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        loader.splashAd = ad;
        loader.callSuccess();
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        loader.callFailed(error.getCode(), error.getMsg());
    }
}
