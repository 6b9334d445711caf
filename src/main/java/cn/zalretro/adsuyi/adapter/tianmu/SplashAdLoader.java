/*
 * Wraps the Tianmu splash SDK. Loading sets the shake-disable and immersive flags from extraData
 * when it is present, then requests the ad through a listener bound to this loader. Showing
 * attaches the splash view to the caller's container and renders it, but only after other package
 * code has set adInfo.
 */
package cn.zalretro.adsuyi.adapter.tianmu;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.tianmu.util.BiddingReporter;

import com.tianmu.ad.SplashAd;
import com.tianmu.ad.bean.SplashAdInfo;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {

    private SplashAd splashAd;
    /**
     * Package-private so it can be assigned elsewhere in the package; null means no ad is ready.
     */
    SplashAdInfo adInfo;

    @Override
    public void adapterBiddingResult(int winnerPrice, ArrayList<Double> secondPrices) {
        if (adInfo == null) return;
        // Exactly 99 takes the price-less report; other values send the winning price and the
        // second prices.
        if (winnerPrice == 99) {
            BiddingReporter.reportBiddingResult(adInfo);
        } else {
            BiddingReporter.reportBiddingResult(adInfo, winnerPrice, secondPrices);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
        splashAd = new SplashAd(context);
        if (extraData != null) {
            // With null extraData, the SDK's own defaults for these settings are left untouched.
            splashAd.setSensorDisable(extraData.isAdShakeDisable());
            splashAd.setImmersive(extraData.isImmersive());
        }
        splashAd.setListener(new SplashAdListener(this));
        splashAd.loadAd(appId);
    }

    @Override
    public void adapterShow(ViewGroup adContainer) {
        if (adInfo != null) {
            // The view is added before render, so render runs on a view that is already in the
            // container.
            adContainer.addView(adInfo.getSplashAdView());
            adInfo.render();
        }
    }

    @Override
    public boolean hasExpired() {
        return adInfo == null || !adInfo.isAvailable();
    }

    @Override
    public void adapterRelease() {
        // The SDK loader is released before the ad info, and each step is skipped when its field
        // is null.
        if (splashAd != null) {
            splashAd.release();
        }
        if (adInfo != null) {
            adInfo.release();
        }
    }

}
