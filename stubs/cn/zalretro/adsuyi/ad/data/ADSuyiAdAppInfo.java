// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiAdAppInfo): an ad for an app, with the app's details.
package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;

public interface ADSuyiAdAppInfo {
    ADSuyiAppInfo getAppInfo();
}
