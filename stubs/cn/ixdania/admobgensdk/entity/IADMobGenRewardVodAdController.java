// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController): a platform's rewarded video loader.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

public interface IADMobGenRewardVodAdController {
    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack callBack);

    void destroyAd();
}
