// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.SplashAdListener): passes the GDT splash's events to its loader.
package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class SplashAdListener implements SplashADListener {
    private final SplashAdLoader loader;

    SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADDismissed() {
        loader.callClose();
    }

    @Override
    public void onNoAD(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
        loader.callClick();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        loader.callTick(millisUntilFinished);
    }

    @Override
    public void onADExposure() {
        loader.callExpose();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        loader.callSuccess();
    }
}
