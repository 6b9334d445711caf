// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController): a platform's native ad loader.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;

public interface IADMobGenNativeAdController {
    boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeListener listener);

    void destroyAd();
}
