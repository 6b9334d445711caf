// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.NativeAdListener): turns the loaded Tianmu self-rendered ads into ADSuyi native infos for their loader.
package cn.zalretro.adsuyi.adapter.tianmu;

import cn.zalretro.adsuyi.adapter.tianmu.holder.NativeAdHolder;

import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.error.TianmuError;

import java.util.ArrayList;
import java.util.List;

class NativeAdListener implements com.tianmu.ad.listener.NativeAdListener {
    private final NativeAdLoader loader;

    NativeAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "tianmu: no ad");
            return;
        }
        List<NativeAdHolder> holders = new ArrayList<>();
        for (NativeAdInfo ad : ads) {
            holders.add(new NativeAdHolder(ad));
        }
        loader.nativeAdHolders = holders;
        loader.callSuccess(holders);
    }

    @Override
    public void onAdFailed(TianmuError error) {
        loader.callFailed(error.getCode(), error.getError());
    }
}
