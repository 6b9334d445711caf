/*
 * Wraps a loaded suspend ad for the caller and forwards showing and expiry checks to the loader
 * that produced it. It records whether the ad has been shown and always reports itself ready. With
 * no loader attached, showing does nothing and expiry reads false.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSuspendLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiSuspendAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;

public class ADSuspendInfo extends ADBaseInfo<ADSuyiSuspendAdListener> implements ADSuyiSuspendAdInfo {

    private ADSuspendLoader loader;
    private boolean shown;

    public ADSuspendInfo(ADSuyiAdapterParams adapterParams, ADSuspendLoader loader) {
        super(adapterParams);
        this.loader = loader;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showSuspend(ViewGroup container) {
        // Without a loader nothing is drawn, the container keeps its views and the shown flag
        // stays false.
        if (loader != null) {
            shown = true;
            container.removeAllViews();
            loader.adapterShow(container);
        }
    }

    @Override
    public boolean hasExpired() {
        if (loader != null) {
            return loader.hasExpired();
        }
        return false;
    }
}
