// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo): a loaded ad.
package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiAdInfo extends IBaseRelease {
    String getPlatform();

    String getPosId();

    boolean hasExpired();

    boolean isReleased();
}
