/*
 * Presents a banner loader as the public banner ad object. Expiry is delegated to the loader, and
 * readiness is reported unconditionally.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

public class ADBannerInfo extends ADBaseInfo<ADSuyiBannerAdListener> implements ADSuyiBannerAdInfo {

    private ADBannerLoader loader;

    /**
     * Set only when showBanner finds a loader and never reset, so hasShown stays true afterwards.
     */
    private boolean shown;

    public ADBannerInfo(ADSuyiAdapterParams adapterParams,ADBannerLoader loader) {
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
    public void showBanner(ViewGroup container) {
        if (loader != null) {
            shown = true;
            // Clearing first hands the loader an empty container, so views from a prior banner do
            // not stack beneath the new one.
            container.removeAllViews();
            loader.adapterShow(container);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }
}
