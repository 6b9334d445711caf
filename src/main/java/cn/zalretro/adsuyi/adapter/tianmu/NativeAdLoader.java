/*
 * Loads Tianmu native ads in two forms: express ads that the SDK renders at a given size, and
 * self-rendered native ads. Both paths take the ad count and mute flag from extraData and pass
 * results to listeners bound to this loader. The holder lists are package-private and never
 * assigned here. The two find methods let other code map an SDK ad object back to its holder by
 * identity. Release frees both SDK loaders and every express holder.
 */
package cn.zalretro.adsuyi.adapter.tianmu;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.tianmu.holder.ExpressAdHolder;
import cn.zalretro.adsuyi.adapter.tianmu.holder.NativeAdHolder;

import com.tianmu.ad.NativeAd;
import com.tianmu.ad.NativeExpressAd;
import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.entity.AdSize;

import java.util.List;

public class NativeAdLoader extends ADNativeLoader {

    private NativeExpressAd expressAd;
    private NativeAd nativeAd;
    /**
     * Either list may be null until set elsewhere; adapterRelease walks only expressAdHolders.
     */
    List<ExpressAdHolder> expressAdHolders;
    List<NativeAdHolder> nativeAdHolders;

    @Override
    public void adapterLoadExpressAd(Context context, String appId, ADExtraData extraData) {
        // extraData is dereferenced without a null check, so callers must always supply it.
        int width = extraData.getAdWidth();
        int height = extraData.getAdHeight();
        boolean isMute = extraData.isMute();
        int adCount = extraData.getAdCount();
        // AdSize is built once from extraData's width and height, so changing extraData later does
        // not affect this request.
        expressAd = new NativeExpressAd(context, new AdSize(width, height));
        expressAd.setMute(isMute);
        expressAd.setListener(new NativeExpressAdListener(this));
        expressAd.setMute(isMute);
        // adCount goes straight to the SDK, so a count of 2 requests two ads in one call.
        expressAd.loadAd(appId, adCount);
    }

    @Override
    public void adapterLoadNativeAd(Context context, String appId, ADExtraData extraData) {
        boolean isMute = extraData.isMute();
        int adCount = extraData.getAdCount();
        nativeAd = new NativeAd(context);
        nativeAd.setMute(isMute);
        nativeAd.setListener(new NativeAdListener(this));
        nativeAd.setMute(isMute);
        nativeAd.loadAd(appId, adCount);
    }

    @Override
    public void adapterRelease() {
        if (nativeAd != null) {
            nativeAd.release();
        }
        if (expressAd != null) {
            expressAd.release();
        }
        if (expressAdHolders != null && expressAdHolders.size() > 0) {
            for (int i = 0; i < expressAdHolders.size(); i++) {
                ExpressAdHolder holder = expressAdHolders.get(i);
                // release is called on each entry without a null check, so the list must not
                // contain null holders.
                holder.release();
            }
        }
    }

    /**
     * Linear search by reference equality, not equals, so only the exact info instance the SDK
     * returned matches. A null or empty list returns null. Null holders and holders without info
     * are skipped, so a null info never matches.
     */
    final ExpressAdHolder findExpressHolder(List<ExpressAdHolder> holders, NativeExpressAdInfo info) {
        if (holders != null && holders.size() > 0) {
            for (int i = 0; i < holders.size(); i++) {
                ExpressAdHolder holder = holders.get(i);
                if (holder != null && holder.getAdInfo() != null) {
                    if (holder.getAdInfo() == info) {
                        return holder;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same identity search as findExpressHolder, run over native holders.
     */
    final NativeAdHolder findNativeHolder(List<NativeAdHolder> holders, NativeAdInfo info) {
        if (holders != null && holders.size() > 0) {
            for (int i = 0; i < holders.size(); i++) {
                NativeAdHolder holder = holders.get(i);
                if (holder != null && holder.getAdInfo() != null) {
                    if (holder.getAdInfo() == info) {
                        return holder;
                    }
                }
            }
        }
        return null;
    }

}
