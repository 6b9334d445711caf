// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo): a loaded full-screen video ad.
package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;

public interface ADSuyiFullScreenVodAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showFullScreenVod(Activity activity);
}
