// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.ADSuyiBannerAd): a request for banner ads; it loads none (see BaseAd).
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.internal.base.BaseAd;

public class ADSuyiBannerAd extends BaseAd<ADSuyiBannerAdListener> {
    public ADSuyiBannerAd(Activity activity) {
        super(activity);
    }

    public ADSuyiBannerAd(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return "banner";
    }
}
