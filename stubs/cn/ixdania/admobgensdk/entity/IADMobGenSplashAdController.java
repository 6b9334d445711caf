// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController): a platform's splash loader.
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

public interface IADMobGenSplashAdController {
    RelativeLayout createSplashContainer(IADMobGenAd ad);

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenSplashAdListener listener);

    void destroyAd();
}
