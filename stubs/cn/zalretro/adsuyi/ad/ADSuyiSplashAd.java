// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.ADSuyiSplashAd): a request for splash ads; it loads none (see BaseAd).
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;
import cn.zalretro.adsuyi.internal.base.BaseAd;

public class ADSuyiSplashAd extends BaseAd<ADSuyiSplashAdListener> {
    public ADSuyiSplashAd(Activity activity) {
        super(activity);
    }

    public ADSuyiSplashAd(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return "splash";
    }

    private ADSuyiSplashAdContainer container;
    private boolean immersive;
    private boolean autoSkip;
    private boolean allowCustomSkipView;

    public ADSuyiSplashAd(Activity activity, ADSuyiSplashAdContainer container) {
        super(activity);
        this.container = container;
    }

    public ADSuyiSplashAdContainer getContainer() {
        return container;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setAutoSkip(boolean autoSkip) {
        this.autoSkip = autoSkip;
    }

    public void setAllowCustomSkipView(boolean allow) {
        allowCustomSkipView = allow;
    }
}
