// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo): a loaded rewarded video ad.
package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;
import java.util.Map;

public interface ADSuyiRewardVodAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showRewardVod(Activity activity);

    Map<String, Object> getRewardMap();
}
