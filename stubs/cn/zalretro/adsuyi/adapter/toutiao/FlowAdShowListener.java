// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.FlowAdShowListener): passes the shown feed-style splash's events to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import cn.zalretro.adsuyi.adapter.toutiao.ad.FlowSplashAd;

class FlowAdShowListener implements FlowSplashAd.ShowListener {
    private final SplashAdLoader loader;

    FlowAdShowListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }

    @Override
    public void onRenderFail(int code, String msg) {
        loader.callFailed(code, msg);
    }
}
