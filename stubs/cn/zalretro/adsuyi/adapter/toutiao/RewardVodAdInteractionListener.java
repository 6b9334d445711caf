// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.RewardVodAdInteractionListener): passes the shown rewarded video's events to its loader; a video watched to its end earns the reward.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVodAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    private final RewardVodAdLoader loader;

    RewardVodAdInteractionListener(RewardVodAdLoader loader) {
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
        loader.callReward();
    }

    @Override
    public void onVideoError() {
        loader.callVideoError(-1, "video error");
    }

    @Override
    public void onSkippedVideo() {
    }
}
