// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.InnerNoticeAdListener): hands the loaded GDT ad to the in-app notice loader.
package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

class InnerNoticeAdListener implements NativeADUnifiedListener {
    private final InnerNoticeAdLoader loader;

    InnerNoticeAdListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "no ad");
            return;
        }
        loader.nativeAd = ads.get(0);
        loader.callSuccess();
    }

    @Override
    public void onNoAD(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }
}
