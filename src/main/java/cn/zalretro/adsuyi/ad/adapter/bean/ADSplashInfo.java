/*
 * Presents a splash loader as the public ad object. It prepares the skip control on the supplied
 * container before the loader shows into it.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;

public class ADSplashInfo extends ADBaseInfo<ADSuyiSplashAdListener> implements ADSuyiSplashAdInfo {

    private ADSplashLoader loader;

    private boolean shown;

    public ADSplashInfo(ADSuyiAdapterParams adapterParams,ADSplashLoader loader) {
        super(adapterParams);
        this.loader = loader;
    }

    @Override
    public boolean hasExpired() {
        return loader != null && loader.hasExpired();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showSplash(ADSuyiSplashAdContainer container) {
        // Both a loader and a container are required; otherwise nothing happens and hasShown stays
        // false.
        if (loader != null && container != null) {
            shown = true;
            // If the loader asks for a skip view, the container adds one and starts its countdown
            // before the ad is shown; otherwise any custom skip view is removed.
            if (loader.isSetSkipView()) {
                container.addSkipView();
                container.startCountDown();
            } else {
                container.removeCustomSkipView();
            }
            loader.adapterShow(container);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }
}
