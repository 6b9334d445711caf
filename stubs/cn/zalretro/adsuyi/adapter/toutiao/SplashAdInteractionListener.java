// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.SplashAdInteractionListener): passes the shown splash's events to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

class SplashAdInteractionListener implements CSJSplashAd.SplashAdListener {
    private final SplashAdLoader loader;

    SplashAdInteractionListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        loader.callExpose();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        loader.callClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        loader.callClose();
    }
}
