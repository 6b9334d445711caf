// Stand-in for the Octopus ad SDK (com.octopus.ad.Octopus): SDK start-up. There is no ad server here: start-up reports
// failure to the listener and every ad reports no ad.
package com.octopus.ad;

import android.content.Context;

public final class Octopus {
    private static boolean limitPersonalAds;

    private Octopus() {
    }

    public static void init(Context context, String appId, OctopusInitListener listener) {
        if (listener != null) {
            listener.onInitFailed("no ad server");
        }
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
