// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader): a platform adapter that loads one kind
// of ad. (The stand-in SDK has no ad server, so it never asks an adapter to load.)
package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public interface ADSuyiAdapterLoader<R extends ADSuyiAd, T extends ADSuyiAdListener> {
    boolean checkAdapterLoad();

    void loadAd(R suyiAd, ADSuyiAdapterParams adapterParams, T listener);

    void onResumed();

    void onPaused();

    void release();
}
