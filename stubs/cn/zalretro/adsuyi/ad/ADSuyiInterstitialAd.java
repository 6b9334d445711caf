// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd): a request for interstitial ads; it loads none (see BaseAd).
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.internal.base.BaseAd;

public class ADSuyiInterstitialAd extends BaseAd<ADSuyiInterstitialAdListener> {
    public ADSuyiInterstitialAd(Activity activity) {
        super(activity);
    }

    public ADSuyiInterstitialAd(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }
}
