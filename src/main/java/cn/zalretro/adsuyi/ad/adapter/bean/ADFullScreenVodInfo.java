/*
 * Presents a full-screen video loader as the public ad object. Expiry comes from the loader,
 * readiness is reported unconditionally, and showing hands the activity to the loader.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;

public class ADFullScreenVodInfo extends ADBaseInfo<ADSuyiFullScreenVodAdListener> implements ADSuyiFullScreenVodAdInfo {

    private ADFullScreenVodLoader loader;

    /**
     * Set only when a loader exists at show time and never cleared, so hasShown stays true after
     * the first show.
     */
    private boolean shown;

    public ADFullScreenVodInfo(ADSuyiAdapterParams adapterParams,ADFullScreenVodLoader loader) {
        super(adapterParams);
        this.loader = loader;
    }

    @Override
    public boolean hasExpired() {
        // Without a loader the ad is reported as not expired.
        return loader != null && loader.hasExpired();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showFullScreenVod(@NonNull Activity activity) {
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
