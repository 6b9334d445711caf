// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo): a loaded interstitial ad.
package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;

public interface ADSuyiInterstitialAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showInterstitial(Activity activity);
}
