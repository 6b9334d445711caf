// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId): an ad slot on a platform and its settings.
package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;

public class ADSuyiPlatformPosId {
    private String platformPosId;
    private String adType;
    private ADSuyiAdSize adSize;
    private int renderType;
    private int screenOrientation;
    private int contentSize;

    public String getPlatformPosId() {
        return platformPosId;
    }

    public String getAdType() {
        return adType;
    }

    public ADSuyiAdSize getAdSize() {
        return adSize;
    }

    /** 1 = rendered by the platform (express), 2 = laid out by the app. */
    public int getRenderType() {
        return renderType;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getContentSize() {
        return contentSize;
    }
}
