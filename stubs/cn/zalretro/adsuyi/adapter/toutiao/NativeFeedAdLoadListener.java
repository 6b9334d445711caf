// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.NativeFeedAdLoadListener): turns the loaded feed ads into ADSuyi native infos for their loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import cn.zalretro.adsuyi.adapter.toutiao.bean.NativeAdInfo;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

class NativeFeedAdLoadListener implements TTAdNative.FeedAdListener {
    private final NativeAdLoader loader;

    NativeFeedAdLoadListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "no ad");
            return;
        }
        List<NativeAdInfo> infos = new ArrayList<>();
        for (TTFeedAd ad : ads) {
            infos.add(new NativeAdInfo(ad));
        }
        loader.nativeAds.addAll(infos);
        loader.callSuccess(infos);
    }
}
