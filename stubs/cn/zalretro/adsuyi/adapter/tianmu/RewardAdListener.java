// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.RewardAdListener): hands the loaded Tianmu rewarded video to its loader.
package cn.zalretro.adsuyi.adapter.tianmu;

import com.tianmu.ad.bean.RewardAdInfo;
import com.tianmu.ad.error.TianmuError;

class RewardAdListener implements com.tianmu.ad.listener.RewardAdListener {
    private final RewardVodAdLoader loader;

    RewardAdListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(RewardAdInfo adInfo) {
        if (adInfo == null) {
            loader.callFailed(-1, "tianmu: no ad");
            return;
        }
        loader.adInfo = adInfo;
        loader.callSuccess();
        loader.callVideoCache();
    }

    @Override
    public void onAdFailed(TianmuError error) {
        loader.callFailed(error.getCode(), error.getError());
    }
}
