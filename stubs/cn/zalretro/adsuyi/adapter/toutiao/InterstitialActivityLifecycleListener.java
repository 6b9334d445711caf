// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.InterstitialActivityLifecycleListener): keeps the interstitial's page and starts its auto close once the page is created.
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.manager.LifecycleManager;

class InterstitialActivityLifecycleListener implements LifecycleManager.LifecycleListener {
    private final InterstitialAdLoader loader;

    InterstitialActivityLifecycleListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCreated(Activity activity) {
        loader.activity = activity;
        loader.startAutoClose();
    }

    @Override
    public void onResumed(Activity activity) {
    }

    @Override
    public void onPaused(Activity activity) {
    }

    @Override
    public void onDestroyed(Activity activity) {
        if (loader.activity == activity) {
            loader.activity = null;
        }
    }
}
