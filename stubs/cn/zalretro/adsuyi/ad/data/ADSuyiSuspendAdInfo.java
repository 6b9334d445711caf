// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiSuspendAdInfo): a loaded floating ad.
package cn.zalretro.adsuyi.ad.data;

import android.view.ViewGroup;

public interface ADSuyiSuspendAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showSuspend(ViewGroup container);
}
