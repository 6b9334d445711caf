// Stand-in for the Tianmu ad SDK (com.tianmu.ad.RewardAd): a rewarded video ad (see BaseAd: none ever loads).
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.listener.RewardAdListener;

public class RewardAd extends BaseAd<RewardAdListener> {
    public RewardAd(Context context) {
    }

    private String serverVerificationExtraInfo;

    public void setServerVerificationExtraInfo(String info) {
        serverVerificationExtraInfo = info;
    }
}
