// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.RewardVodAdLoadListener): hands the loaded rewarded video to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVodAdLoadListener implements TTAdNative.RewardVideoAdListener {
    private final RewardVodAdLoader loader;

    RewardVodAdLoadListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        if (ad == null) {
            loader.callFailed(-1, "no ad");
            return;
        }
        loader.rewardAd = ad;
        loader.callSuccess();
        loader.callVideoCache();
    }
}
