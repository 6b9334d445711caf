// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.holder.NativeAdHolder): a Tianmu self-rendered ad as an ADSuyi native ad (title, description, image).
package cn.zalretro.adsuyi.adapter.tianmu.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;

import com.tianmu.ad.bean.NativeAdInfo;

public class NativeAdHolder extends ADNativeInfo<NativeAdInfo> {
    public NativeAdHolder(NativeAdInfo adInfo) {
        super(adInfo);
        setTitle(adInfo.getTitle());
        setDesc(adInfo.getDesc());
        setImageUrl(adInfo.getImageUrl());
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup nativeAdView, View... clickableViews) {
        getAdInfo().registerView(nativeAdView, clickableViews);
    }

    @Override
    public boolean hasExpired() {
        return getAdInfo() == null || !getAdInfo().isAvailable();
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().release();
        }
    }
}
