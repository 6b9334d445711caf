// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.RewardVodAdListener): passes the GDT rewarded video's events to its loader.
package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

class RewardVodAdListener implements RewardVideoADListener {
    private final RewardVodAdLoader loader;

    RewardVodAdListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADLoad() {
        loader.callSuccess();
    }

    @Override
    public void onVideoCached() {
        loader.callVideoCache();
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
        loader.callExpose();
    }

    @Override
    public void onReward() {
        loader.callReward();
    }

    @Override
    public void onADClick() {
        loader.callClick();
    }

    @Override
    public void onVideoComplete() {
        loader.callVideoComplete();
    }

    @Override
    public void onADClose() {
        loader.callClose();
    }

    @Override
    public void onError(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }
}
