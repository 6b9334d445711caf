// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.ADSuyiFullScreenVodAd): a request for fullScreenVod ads; it loads none (see BaseAd).
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.internal.base.BaseAd;

public class ADSuyiFullScreenVodAd extends BaseAd<ADSuyiFullScreenVodAdListener> {
    public ADSuyiFullScreenVodAd(Activity activity) {
        super(activity);
    }

    public ADSuyiFullScreenVodAd(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return "fullScreenVod";
    }
}
