// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.InterstitialAdListener): passes the GDT interstitial's events to its loader; when shown it adds the countdown close view if asked, and when closed it closes the page that hosts it.
package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.adapter.gdt.cache.AdCache;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

class InterstitialAdListener implements UnifiedInterstitialADListener {
    private final InterstitialAdLoader loader;

    InterstitialAdListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADReceive() {
        loader.callSuccess();
    }

    @Override
    public void onNoAD(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADExposure() {
        loader.callExpose();
        if (loader.showCloseView) {
            loader.addAutoCloseView();
        }
    }

    @Override
    public void onADClicked() {
        loader.callClick();
    }

    @Override
    public void onADClosed() {
        if (loader.interstitialAd != null) {
            AdCache.AdListener pageListener = AdCache.getInstance().getListener(loader.interstitialAd.hashCode());
            if (pageListener != null) {
                pageListener.onAdClosed();
            }
        }
        loader.callClose();
    }
}
