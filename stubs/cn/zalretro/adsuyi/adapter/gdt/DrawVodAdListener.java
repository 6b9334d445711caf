// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.DrawVodAdListener): turns the loaded GDT ads into ADSuyi draw video infos for their loader.
package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.adapter.gdt.ad.DrawVodAdItem;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class DrawVodAdListener implements NativeADUnifiedListener {
    private final DrawVodAdLoader loader;
    private final ADExtraData extraData;

    DrawVodAdListener(DrawVodAdLoader loader, ADExtraData extraData) {
        this.loader = loader;
        this.extraData = extraData;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "no ad");
            return;
        }
        List<DrawVodAdItem> items = new ArrayList<>();
        for (NativeUnifiedADData ad : ads) {
            final DrawVodAdItem item = new DrawVodAdItem(ad);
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
                    item.callVideoError(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                }
            });
            items.add(item);
        }
        loader.drawVodAds.addAll(items);
        loader.callSuccess(items);
    }

    @Override
    public void onNoAD(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }
}
