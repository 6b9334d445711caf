/*
 * Wraps the Tianmu interstitial SDK. Loading applies mute and shake-disable and reads two
 * extra-map options, showCloseView and closeTime, before requesting the ad. Showing can first
 * register a lifecycle listener for the SDK's interstitial activity and then launches the ad. The
 * activity field, which this class never sets itself, is what startAutoClose times and what
 * releaseAutoClose finishes.
 */
package cn.zalretro.adsuyi.adapter.tianmu;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.manager.LifecycleManager;
import cn.zalretro.adsuyi.adapter.tianmu.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.tianmu.util.InterstitialCloseTimer;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;

import com.tianmu.ad.InterstitialAd;
import com.tianmu.ad.bean.InterstitialAdInfo;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader extends ADInterstitialLoader {

    private InterstitialAd interstitialAd;
    InterstitialAdInfo adInfo;
    /**
     * Package-private; holds the interstitial's activity once other package code records it, and
     * is cleared after releaseAutoClose finishes it.
     */
    Activity activity;

    /**
     * Left at false and 0 when extraData is null, because they are read only inside that branch.
     */
    boolean showCloseView;
    private int closeTime;

    @Override
    public void adapterBiddingResult(int winnerPrice, ArrayList<Double> secondPrices) {
        if (adInfo == null) return;
        if (winnerPrice == 99) {
            BiddingReporter.reportBiddingResult(adInfo);
        } else {
            BiddingReporter.reportBiddingResult(adInfo, winnerPrice, secondPrices);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
        interstitialAd = new InterstitialAd(context);
        if (extraData != null) {
            interstitialAd.setMute(extraData.isMute());
            interstitialAd.setSensorDisable(extraData.isAdShakeDisable());

            // Missing keys fall back to the given defaults, so with no options no close listener
            // is registered and closeTime stays 0.
            showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData,
                    "showCloseView", false);
            closeTime = ADSSPExtraUtil.getExtraMapValue(extraData,
                    "closeTime", 0);
        }
        interstitialAd.setListener(new InterstitialAdListener(this));
        interstitialAd.loadAd(appId);
    }

    @Override
    public void adapterShow(Context context) {
        if (showCloseView) {
            // Registration comes before showInterstitial so the listener for the SDK activity
            // named here is in place before that activity starts.
            List<String> list = new ArrayList<>();
            list.add("com.tianmu.biz.activity.InterstitialActivity");
            LifecycleManager.getInstance().register(list, new ActivityCloseListener(this));
        }
        if (adInfo != null) {
            adInfo.showInterstitial(context);
        }
    }

    @Override
    public void adapterRelease() {
        // Runs first so the lifecycle registration and any tracked activity are torn down before
        // the SDK objects are released.
        releaseAutoClose();

        if (interstitialAd != null) {
            interstitialAd.release();
        }
        if (adInfo != null) {
            adInfo.release();
        }
    }

    @Override
    public boolean hasExpired() {
        return adInfo == null || !adInfo.isAvailable();
    }

    final void startAutoClose() {
        // Uses the closeTime read at load time; activity may still be null if nothing has recorded
        // it.
        InterstitialCloseTimer.start(activity, closeTime, new AutoCloseCallback(this));
    }

    public void releaseAutoClose() {
        // Unregisters whether or not showCloseView caused a registration in adapterShow.
        LifecycleManager.getInstance().unRegister();
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }

}
