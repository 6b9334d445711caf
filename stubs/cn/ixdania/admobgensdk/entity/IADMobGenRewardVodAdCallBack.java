// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack): outcome of loading a rewarded video.
package cn.ixdania.admobgensdk.entity;

public interface IADMobGenRewardVodAdCallBack {
    void onADReceiv();

    void onADFailed(String error);
}
