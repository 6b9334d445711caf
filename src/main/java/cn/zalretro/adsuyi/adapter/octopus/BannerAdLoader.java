/*
 * Loads an Octopus banner and places its native view into a host ViewGroup. adapterLoadAd creates
 * the BannerAd with a BannerListener. adapterShow needs nativeAdResponse and does nothing while it
 * is null. Bidding outcomes are forwarded to the BannerAd through BiddingHelper.
 */
package cn.zalretro.adsuyi.adapter.octopus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.octopus.bidding.BiddingHelper;

import com.octopus.ad.BannerAd;
import com.octopus.ad.NativeAdResponse;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {
    BannerAd bannerAd;
    NativeAdResponse nativeAdResponse;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        bannerAd = new BannerAd(context, posId, new BannerListener(this,extraData));
        bannerAd.openAdInNativeBrowser(true);
        bannerAd.loadAd();
    }


    @Override
    public void adapterShow(ViewGroup view) {
        if (view == null) return;
        if (nativeAdResponse == null) return;

        nativeAdResponse.setNativeAdEventListener(new NativeEventListener(this));
        View adView = nativeAdResponse.getNativeView();
        // A view that already has a parent is left where it is. A repeated show therefore neither
        // moves the view nor clears the container.
        if (adView != null && adView.getParent() == null) {
            view.removeAllViews();
            view.addView(adView);
        }
    }

    @Override
    public void adapterRelease() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void adapterBiddingResult(int state, ArrayList<Double> secondPrice) {
        // Without a loaded ad, no notice is sent.
        if (bannerAd == null) {
            return;
        }

        // State 99 sends the win notice with the second-price list. Any other state is passed on
        // with the loss notice.
        if (state == 99) {
            BiddingHelper.sendWinNotice(bannerAd, secondPrice);
        } else {
            BiddingHelper.sendLossNotice(bannerAd,state,secondPrice);
        }
    }
}
