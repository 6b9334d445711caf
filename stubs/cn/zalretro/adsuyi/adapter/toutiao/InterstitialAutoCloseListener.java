// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.InterstitialAutoCloseListener): when the close time has passed, the interstitial's page is closed.
package cn.zalretro.adsuyi.adapter.toutiao;

import cn.zalretro.adsuyi.adapter.toutiao.util.AutoCloseHelper;

class InterstitialAutoCloseListener implements AutoCloseHelper.OnAutoCloseListener {
    private final InterstitialAdLoader loader;

    InterstitialAutoCloseListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAutoClose() {
        loader.releaseAutoClose();
    }
}
