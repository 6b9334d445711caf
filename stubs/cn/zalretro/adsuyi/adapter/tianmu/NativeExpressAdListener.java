// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.NativeExpressAdListener): turns the loaded Tianmu express ads into ADSuyi native infos for their loader.
package cn.zalretro.adsuyi.adapter.tianmu;

import cn.zalretro.adsuyi.adapter.tianmu.holder.ExpressAdHolder;

import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.error.TianmuError;

import java.util.ArrayList;
import java.util.List;

class NativeExpressAdListener implements com.tianmu.ad.listener.NativeExpressAdListener {
    private final NativeAdLoader loader;

    NativeExpressAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(List<NativeExpressAdInfo> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "tianmu: no ad");
            return;
        }
        List<ExpressAdHolder> holders = new ArrayList<>();
        for (NativeExpressAdInfo ad : ads) {
            holders.add(new ExpressAdHolder(ad));
        }
        loader.expressAdHolders = holders;
        loader.callSuccess(holders);
    }

    @Override
    public void onAdFailed(TianmuError error) {
        loader.callFailed(error.getCode(), error.getError());
    }
}
