// Stand-in for the Octopus ad SDK (com.octopus.ad.BannerAd): a banner ad (see OctopusAd: none ever loads).
package com.octopus.ad;

import android.content.Context;

public class BannerAd extends OctopusAd<BannerAdListener> {
    public BannerAd(Context context, String posId, BannerAdListener listener) {
        super(listener);
    }
}
