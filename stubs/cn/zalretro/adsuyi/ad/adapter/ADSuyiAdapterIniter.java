// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter): starts a platform's SDK.
package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import java.util.List;

public interface ADSuyiAdapterIniter {
    List<String> getSupportADSuyiSdkVersions();

    ADSuyiAdapterLoader getSuyiAdapterLoader(String adType);

    String getAdapterVersion();

    void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams params);

    boolean inited();
}
