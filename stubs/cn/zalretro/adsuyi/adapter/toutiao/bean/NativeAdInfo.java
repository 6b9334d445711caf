// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.bean.NativeAdInfo): a self-rendered Pangle feed ad as an ADSuyi native ad.
package cn.zalretro.adsuyi.adapter.toutiao.bean;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class NativeAdInfo extends ADNativeInfo<TTFeedAd> {
    public NativeAdInfo(TTFeedAd ad) {
        super(ad);
    }
}
