/*
 * Presents an interstitial loader as the public ad object. Expiry is the loader's, readiness is
 * reported unconditionally, and showing passes the activity to the loader.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

public class ADInterstitialInfo extends ADBaseInfo<ADSuyiInterstitialAdListener> implements ADSuyiInterstitialAdInfo {

    private ADInterstitialLoader loader;

    /**
     * Flips to true only if a loader exists when showInterstitial runs; nothing resets it.
     */
    private boolean shown;

    public ADInterstitialInfo(ADSuyiAdapterParams adapterParams,ADInterstitialLoader loader) {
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
    public void showInterstitial(@NonNull Activity activity) {
        // With no loader the show is silently skipped and hasShown stays false.
        if (loader != null) {
            shown = true;
            loader.adapterShow(activity);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

}
