/*
 * Presents a reward video loader as the public ad object. Expiry is taken from the loader,
 * readiness is reported unconditionally, and showing is delegated to the loader with the activity.
 * A map of reward data is attached.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

import java.util.HashMap;
import java.util.Map;

public class ADRewardInfo extends ADBaseInfo<ADSuyiRewardVodAdListener> implements ADSuyiRewardVodAdInfo {

    private ADRewardLoader loader;

    private boolean shown;

    /**
     * getRewardMap creates an empty HashMap when this is null, so it never returns null, even
     * after setRewardMap(null).
     */
    private Map<String, Object> rewardMap;

    public ADRewardInfo(ADSuyiAdapterParams adapterParams, ADRewardLoader loader) {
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
    public void showRewardVod(@NonNull Activity activity) {
        if (loader != null) {
            // Skipped entirely when loader is null, leaving hasShown false.
            shown = true;
            loader.adapterShow(activity);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public Map<String, Object> getRewardMap() {
        if (rewardMap == null) {
            rewardMap = new HashMap<>();
        }
        return rewardMap;
    }

    public void setRewardMap(Map<String, Object> rewardMap) {
        this.rewardMap = rewardMap;
    }
}
