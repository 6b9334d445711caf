// Stand-in for the Octopus ad SDK (com.octopus.ad.SplashAd): a splash ad (see OctopusAd: none ever loads).
package com.octopus.ad;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd extends OctopusAd<SplashAdListener> {
    public SplashAd(Context context, String posId, SplashAdListener listener) {
        super(listener);
    }

    public void showAd(ViewGroup container) {
    }
}
