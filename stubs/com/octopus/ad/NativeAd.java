// Stand-in for the Octopus ad SDK (com.octopus.ad.NativeAd): a native ad (see OctopusAd: none ever loads).
package com.octopus.ad;

import android.content.Context;

public class NativeAd extends OctopusAd<NativeAdListener> {
    public NativeAd(Context context, String posId, NativeAdListener listener) {
        super(listener);
    }
}
