// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo): a loaded in-app notice ad.
package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;

public interface ADSuyiInnerNoticeAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showInnerNoticeAd(Activity activity);
}
