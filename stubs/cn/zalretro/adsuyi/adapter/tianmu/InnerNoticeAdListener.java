// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.InnerNoticeAdListener): hands the loaded Tianmu native ad to the in-app notice loader.
package cn.zalretro.adsuyi.adapter.tianmu;

import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.error.TianmuError;

import java.util.List;

class InnerNoticeAdListener implements com.tianmu.ad.listener.NativeAdListener {
    private final InnerNoticeAdLoader loader;

    InnerNoticeAdListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "tianmu: no ad");
            return;
        }
        loader.nativeAdInfo = ads.get(0);
        loader.callSuccess();
    }

    @Override
    public void onAdFailed(TianmuError error) {
        loader.callFailed(error.getCode(), error.getError());
    }
}
