// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo): a loaded banner ad.
package cn.zalretro.adsuyi.ad.data;

import android.view.ViewGroup;

public interface ADSuyiBannerAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showBanner(ViewGroup container);
}
