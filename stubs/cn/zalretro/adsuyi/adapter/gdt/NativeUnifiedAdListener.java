// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.NativeUnifiedAdListener): turns the loaded GDT self-rendered ads into ADSuyi native infos and passes each one's events on.
package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.adapter.gdt.ad.NativeUnifiedAdItem;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class NativeUnifiedAdListener implements NativeADUnifiedListener {
    private final NativeAdLoader loader;

    NativeUnifiedAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "no ad");
            return;
        }
        List<NativeUnifiedAdItem> items = new ArrayList<>();
        for (NativeUnifiedADData ad : ads) {
            final NativeUnifiedAdItem item = new NativeUnifiedAdItem(ad);
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    item.callExpose();
                }

                @Override
                public void onADClicked() {
                    item.callClick();
                }

                @Override
                public void onADError(AdError error) {
                    item.callRenderFailed(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                }
            });
            items.add(item);
        }
        loader.nativeUnifiedAds = items;
        loader.callSuccess(items);
    }

    @Override
    public void onNoAD(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }
}
