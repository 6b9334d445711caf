// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.SuspendAdListener): a loaded Tianmu native ad becomes the floating ad of its loader.
package cn.zalretro.adsuyi.adapter.tianmu;

import cn.zalretro.adsuyi.adapter.tianmu.holder.SuspendAdHolder;

import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.error.TianmuError;

import java.util.List;

class SuspendAdListener implements com.tianmu.ad.listener.NativeAdListener {
    private final SuspendAdLoader loader;

    SuspendAdListener(SuspendAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "tianmu: no ad");
            return;
        }
        loader.suspendHolder = new SuspendAdHolder(ads.get(0));
        loader.callSuccess();
    }

    @Override
    public void onAdFailed(TianmuError error) {
        loader.callFailed(error.getCode(), error.getError());
    }
}
