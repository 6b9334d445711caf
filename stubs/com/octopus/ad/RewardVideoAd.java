// Stand-in for the Octopus ad SDK (com.octopus.ad.RewardVideoAd): a rewarded video ad (see OctopusAd: none ever loads).
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd extends OctopusAd<RewardVideoAdListener> {
    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        super(listener);
    }

    public void show(Activity activity) {
    }
}
