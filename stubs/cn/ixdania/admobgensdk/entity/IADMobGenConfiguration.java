// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.entity.IADMobGenConfiguration): a platform's ad slot ids.
package cn.ixdania.admobgensdk.entity;

public interface IADMobGenConfiguration {
    String getSplashId(int adIndex);

    String getNativeId(int adIndex, int nativeType);

    String getNativeUnifiedId(int adIndex);

    String getRewardVodId(int adIndex);
}
