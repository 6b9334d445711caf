/*
 * Presents an inner notice loader as the public ad object. Expiry comes from the loader, readiness
 * is reported unconditionally, and the activity is passed to the loader on show.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;

public class ADInnerNoticeInfo extends ADBaseInfo<ADSuyiInnerNoticeAdListener> implements ADSuyiInnerNoticeAdInfo {

    private ADInnerNoticeLoader loader;

    /**
     * Becomes true only when showInnerNoticeAd finds a loader, and is never reset afterwards.
     */
    private boolean shown;

    public ADInnerNoticeInfo(ADSuyiAdapterParams adapterParams,ADInnerNoticeLoader loader) {
        super(adapterParams);
        this.loader = loader;
    }

    @Override
    public boolean hasExpired() {
        // A null loader yields not expired rather than an exception.
        return loader != null && loader.hasExpired();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showInnerNoticeAd(@NonNull Activity activity) {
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
