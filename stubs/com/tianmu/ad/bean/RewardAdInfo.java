// Stand-in for the Tianmu ad SDK (com.tianmu.ad.bean.RewardAdInfo): a loaded rewarded video ad (never handed out here).
package com.tianmu.ad.bean;

import android.content.Context;

public class RewardAdInfo extends AdInfo {
    public void showRewardAd(Context context) {
    }
}
