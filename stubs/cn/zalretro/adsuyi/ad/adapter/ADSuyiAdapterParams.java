// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams): what an adapter is asked to load.
package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

public class ADSuyiAdapterParams {
    private final ADSuyiPlatform platform;
    private final ADSuyiPlatformPosId platformPosId;
    private final int count;

    public ADSuyiAdapterParams(ADSuyiPlatform platform, ADSuyiPlatformPosId platformPosId, int count) {
        this.platform = platform;
        this.platformPosId = platformPosId;
        this.count = count;
    }

    public ADSuyiPlatform getPlatform() {
        return platform;
    }

    public ADSuyiPlatformPosId getPlatformPosId() {
        return platformPosId;
    }

    public int getCount() {
        return count;
    }
}
