// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.AutoCloseListener): when the countdown ends or is skipped, the interstitial is closed.
package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;

class AutoCloseListener implements ADSSPAutoCloseView.AutoCloseListener {
    private final InterstitialAdLoader loader;

    AutoCloseListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClose() {
        loader.releaseAutoClose();
        loader.callClose();
    }

    @Override
    public void onSkip() {
        onClose();
    }
}
