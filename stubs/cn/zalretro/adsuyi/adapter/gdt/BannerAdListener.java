// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.BannerAdListener): passes the GDT banner's events to its loader.
package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

class BannerAdListener implements UnifiedBannerADListener {
    private final BannerAdLoader loader;

    BannerAdListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNoAD(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        loader.callSuccess();
    }

    @Override
    public void onADExposure() {
        loader.callExpose();
    }

    @Override
    public void onADClosed() {
        loader.callClose();
    }

    @Override
    public void onADClicked() {
        loader.callClick();
    }
}
