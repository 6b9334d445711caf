// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.AutoCloseCallback): when the close time has passed, the interstitial's page is closed.
package cn.zalretro.adsuyi.adapter.tianmu;

import cn.zalretro.adsuyi.adapter.tianmu.util.InterstitialCloseTimer;

class AutoCloseCallback implements InterstitialCloseTimer.Callback {
    private final InterstitialAdLoader loader;

    AutoCloseCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onTimeUp() {
        loader.releaseAutoClose();
    }
}
