/*
 * Loads Octopus native ads in two modes: self-rendered through NativeListener and express through
 * NativeExpressListener. Both modes share the single nativeAd field that adapterRelease destroys.
 */
package cn.zalretro.adsuyi.adapter.octopus;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;

import com.octopus.ad.NativeAd;

public class NativeAdLoader extends ADNativeLoader {
    NativeAd nativeAd;

    @Override
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData extraData) {
        nativeAd = new NativeAd(context, posId,new NativeListener(this));
        nativeAd.openAdInNativeBrowser(true);
        nativeAd.loadAd();
    }

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {
        // Overwrites any earlier nativeAd without destroying it, so only the most recent one is
        // released.
        nativeAd = new NativeAd(context, posId,new NativeExpressListener(this,extraData));
        nativeAd.openAdInNativeBrowser(true);
        nativeAd.loadAd();
    }


    @Override
    public void adapterRelease() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
