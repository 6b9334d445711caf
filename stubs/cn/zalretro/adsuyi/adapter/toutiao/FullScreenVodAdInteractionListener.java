// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.FullScreenVodAdInteractionListener): passes the shown full-screen video's events to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class FullScreenVodAdInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private final FullScreenVodAdLoader loader;

    FullScreenVodAdInteractionListener(FullScreenVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdVideoBarClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {
        loader.callVideoComplete();
    }

    @Override
    public void onSkippedVideo() {
    }
}
