// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterSetting): settings passed to platform SDKs.
package cn.zalretro.adsuyi.ad.adapter;

public interface ADSuyiAdapterSetting {
    void setPersonalizedAdEnabled(boolean allowPersonalizedAd);
}
