/*
 * Forwards the SDK's interstitial callbacks to the loader one for one: receipt reports success, no
 * ad reports failure with the error's code and message, and exposure, click and close pass
 * straight on.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/** Passes the GDT full-screen video's events to its loader. */
class FullScreenVodAdListener implements UnifiedInterstitialADListener {
    private final FullScreenVodAdLoader loader;

    FullScreenVodAdListener(FullScreenVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADReceive() {
        loader.callSuccess();
    }

    @Override
    public void onNoAD(AdError error) {
        // The loader gets plain code and text, not the SDK's error object.
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADExposure() {
        loader.callExpose();
    }

    @Override
    public void onADClicked() {
        loader.callClick();
    }

    @Override
    public void onADClosed() {
        loader.callClose();
    }
}
