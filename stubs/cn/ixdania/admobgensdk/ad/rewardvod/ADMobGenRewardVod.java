// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod): a rewarded video request.
package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

public class ADMobGenRewardVod implements IADMobGenAd {
    private final Activity activity;
    private final boolean horizontal;
    private boolean destroyed;

    public ADMobGenRewardVod(Activity activity, boolean horizontal) {
        this.activity = activity;
        this.horizontal = horizontal;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public int getAdIndex() {
        return 0;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }
}
