/*
 * Shows a single Tianmu native ad as a suspend ad through SuspendAdHolder. Loading stores the
 * requested width and height and asks for one ad through a listener bound to this loader. Showing,
 * bidding and expiry then all work through suspendHolder, which other package code must set. The
 * stored size is passed to the holder when the ad is shown.
 */
package cn.zalretro.adsuyi.adapter.tianmu;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSuspendLoader;
import cn.zalretro.adsuyi.adapter.tianmu.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.tianmu.holder.SuspendAdHolder;

import com.tianmu.ad.NativeAd;

import java.util.ArrayList;

public class SuspendAdLoader extends ADSuspendLoader {

    private NativeAd nativeAd;
    SuspendAdHolder suspendHolder;

    /**
     * Captured at load time and passed unchanged to the holder at show time.
     */
    private int width;
    private int height;

    @Override
    public void adapterBiddingResult(int winnerPrice, ArrayList<Double> secondPrices) {
        // The holder and its native ad info must both exist; otherwise no bidding result is
        // reported.
        if (suspendHolder == null || suspendHolder.getNativeAdInfo() == null) return;
        if (winnerPrice == 99) {
            BiddingReporter.reportBiddingResult(suspendHolder.getNativeAdInfo());
        } else {
            BiddingReporter.reportBiddingResult(suspendHolder.getNativeAdInfo(), winnerPrice, secondPrices);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
        // extraData is dereferenced without a null check, so callers must supply it.
        boolean isMute = extraData.isMute();
        width = extraData.getAdWidth();
        height = extraData.getAdHeight();
        nativeAd = new NativeAd(context);
        nativeAd.setMute(isMute);
        nativeAd.setListener(new SuspendAdListener(this));
        nativeAd.loadAd(appId, 1);
    }

    @Override
    public void adapterShow(ViewGroup adContainer) {
        if (suspendHolder != null && adContainer != null) {
            // Skipped when either the holder or the container is null.
            suspendHolder.showAd(adContainer, width, height);
        }
    }

    @Override
    public boolean hasExpired() {
        return suspendHolder == null || !suspendHolder.isAvailable();
    }

    @Override
    public void adapterRelease() {
        if (nativeAd != null) {
            nativeAd.release();
        }
        if (suspendHolder != null) {
            suspendHolder.release();
        }
    }

}
