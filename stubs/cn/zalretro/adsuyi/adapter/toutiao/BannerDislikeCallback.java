// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.BannerDislikeCallback): a reason picked in the banner's dislike menu closes the banner.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class BannerDislikeCallback implements TTNativeExpressAd.DislikeInteractionCallback {
    private final BannerAdLoader loader;

    BannerDislikeCallback(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        loader.callClose();
    }

    @Override
    public void onCancel() {
    }
}
