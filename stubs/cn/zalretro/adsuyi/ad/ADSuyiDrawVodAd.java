// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd): a request for drawVod ads; it loads none (see BaseAd).
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.internal.base.BaseAd;

public class ADSuyiDrawVodAd extends BaseAd<ADSuyiDrawVodAdListener> {
    public ADSuyiDrawVodAd(Activity activity) {
        super(activity);
    }

    public ADSuyiDrawVodAd(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return "drawVod";
    }
}
