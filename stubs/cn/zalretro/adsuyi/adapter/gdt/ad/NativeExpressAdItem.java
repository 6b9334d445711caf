// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.ad.NativeExpressAdItem): a GDT express ad view as an ADSuyi native ad that the platform renders.
package cn.zalretro.adsuyi.adapter.gdt.ad;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;

import com.qq.e.ads.nativ.NativeExpressADView;

public class NativeExpressAdItem extends ADBaseNativeInfo<NativeExpressADView> implements ADSuyiNativeExpressAdInfo {
    public NativeExpressAdItem(NativeExpressADView ad) {
        super(ad);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        return getAdInfo();
    }

    @Override
    public void render(ViewGroup container) {
        if (getAdInfo() != null) {
            getAdInfo().render();
        }
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }
}
