// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.util.ADSuyiAdUtil): release checks on ads and loaded ads.
package cn.zalretro.adsuyi.util;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.IBaseRelease;
import java.util.List;

public final class ADSuyiAdUtil {
    private ADSuyiAdUtil() {
    }

    public static boolean isReleased(ADSuyiAd ad) {
        return ad == null || ad.isReleased();
    }

    public static boolean adInfoIsRelease(ADSuyiAdInfo adInfo) {
        return adInfo == null || adInfo.isReleased();
    }

    /** Whether the ad's listener may still be called. */
    public static boolean canCallBack(ADSuyiAd ad) {
        return !isReleased(ad) && ad.getListener() != null;
    }

    public static void releaseList(List<? extends IBaseRelease> list) {
        if (list != null) {
            for (IBaseRelease item : list) {
                if (item != null) {
                    item.release();
                }
            }
            list.clear();
        }
    }
}
