// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.ADSuyiNativeAd): a request for native ads; it loads none (see BaseAd).
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.internal.base.BaseAd;

public class ADSuyiNativeAd extends BaseAd<ADSuyiNativeAdListener> {
    public ADSuyiNativeAd(Activity activity) {
        super(activity);
    }

    public ADSuyiNativeAd(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return "native";
    }
}
