// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.ad.FlowSplashAd): a splash shown from a GDT express feed ad.
package cn.zalretro.adsuyi.adapter.gdt.ad;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.qq.e.ads.nativ.NativeExpressADView;

public class FlowSplashAd {
    private final NativeExpressADView ad;

    public FlowSplashAd(NativeExpressADView ad) {
        this.ad = ad;
    }

    public NativeExpressADView getAd() {
        return ad;
    }

    public boolean isValid() {
        return ad != null;
    }

    /** Puts the ad's view in the container and renders it. */
    public void showAd(ViewGroup container) {
        if (ad == null || container == null) {
            return;
        }
        ADSuyiViewUtil.addAdViewToAdContainer(container, ad);
        ad.render();
    }
}
