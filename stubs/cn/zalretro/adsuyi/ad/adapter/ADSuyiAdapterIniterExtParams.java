// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams): extra start-up settings.
package cn.zalretro.adsuyi.ad.adapter;

public class ADSuyiAdapterIniterExtParams {
}
