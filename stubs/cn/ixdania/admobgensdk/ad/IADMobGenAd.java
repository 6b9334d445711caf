// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.IADMobGenAd): an ad request object as the platform adapters see it.
package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

public interface IADMobGenAd {
    Activity getActivity();

    boolean isDestroy();

    int getAdIndex();

    /** Which kind of feed/native ad is asked for (0 = the default). */
    int getInformationOrNativeType();
}
