// Stand-in for the Octopus ad SDK (com.octopus.ad.InterstitialAd): an interstitial ad (see OctopusAd: none ever loads).
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends OctopusAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String posId, InterstitialAdListener listener) {
        super(listener);
    }

    public void show(Activity activity) {
    }
}
