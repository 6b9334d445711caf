/*
 * Loads GDT native ads in two forms: express ads rendered by NativeExpressAD at a requested size,
 * and unified ads through NativeUnifiedAD. Each form reports to a listener bound to this loader.
 * The two package-visible lists hold the loaded items and are released together in adapterRelease.
 * findAdWrapper maps an express view back to the wrapper item that holds it.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.gdt.ad.NativeExpressAdItem;
import cn.zalretro.adsuyi.adapter.gdt.ad.NativeUnifiedAdItem;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.List;

public class NativeAdLoader extends ADNativeLoader {

    boolean mute;
    private int adCount;
    private NativeExpressAD expressAD;

    List<NativeExpressAdItem> nativeExpressAds;
    List<NativeUnifiedAdItem> nativeUnifiedAds;

    /**
     * Matches by reference identity, not equals, and returns the first wrapper whose ad info is
     * this exact view. A null list, an empty list or no match gives null.
     */
    final NativeExpressAdItem findAdWrapper(List<NativeExpressAdItem> list, NativeExpressADView adView) {
        if (null != list && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                NativeExpressAdItem wrapper = list.get(j);
                if (wrapper != null && wrapper.getAdInfo() != null && wrapper.getAdInfo() == adView) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {
        // These defaults apply when extraData is null or gives a zero or negative size. For
        // example, a width of 0 with a height of 300 yields ADSize(-1, 300).
        int width = -1;
        int height = -2;
        if (extraData != null) {
            if (extraData.getAdWidth() > 0) {
                width = extraData.getAdWidth();
            }
            if (extraData.getAdHeight() > 0) {
                height = extraData.getAdHeight();
            }
            // mute and adCount keep their previous values when extraData is null, so a reused
            // loader repeats its last settings; on a first load adCount is 0.
            mute = extraData.isMute();
            adCount = extraData.getAdCount();
        }
        expressAD = new NativeExpressAD(context, new ADSize(width, height), posId, new NativeExpressAdListener(this));
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(mute)
                .build();
        expressAD.setVideoOption(videoOption);
        expressAD.loadAD(adCount);
    }

    @Override
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData extraData) {
        if (extraData != null) {
            mute = extraData.isMute();
            adCount = extraData.getAdCount();
        }
        new NativeUnifiedAD(context, posId, new NativeUnifiedAdListener(this)).loadData(adCount);
    }

    @Override
    public void adapterRelease() {
        ADSuyiAdUtil.releaseList(nativeExpressAds);
        ADSuyiAdUtil.releaseList(nativeUnifiedAds);
    }
}
