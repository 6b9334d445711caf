// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiPlatform): an ad platform and the app's id/key on it.
package cn.zalretro.adsuyi.ad.data;

import android.text.TextUtils;

public class ADSuyiPlatform {
    private final String platform;
    private final String appId;
    private final String appKey;

    public ADSuyiPlatform(String platform, String appId, String appKey) {
        this.platform = platform;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Usable when it names a platform and an app id. */
    public boolean check() {
        return !TextUtils.isEmpty(platform) && !TextUtils.isEmpty(appId);
    }
}
