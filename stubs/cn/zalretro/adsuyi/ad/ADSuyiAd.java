// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.ADSuyiAd): an ad request object.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public interface ADSuyiAd {
    Activity getActivity();

    ADSuyiAdListener getListener();

    String getAdType();

    boolean isReleased();

    void release();
}
