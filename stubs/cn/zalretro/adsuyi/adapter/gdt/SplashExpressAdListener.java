// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.SplashExpressAdListener): a splash loaded as a GDT express feed ad becomes the loader's FlowSplashAd, whose events go to the loader.
package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.adapter.gdt.ad.FlowSplashAd;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

class SplashExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    private final SplashAdLoader loader;

    SplashExpressAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNoAD(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list == null || list.isEmpty()) {
            loader.callFailed(-1, "no ad");
            return;
        }
        loader.flowAd = new FlowSplashAd(list.get(0));
        loader.callSuccess();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        loader.callFailed(-1, "render failed");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        loader.callExpose();
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        loader.callClick();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        loader.callClose();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }
}
