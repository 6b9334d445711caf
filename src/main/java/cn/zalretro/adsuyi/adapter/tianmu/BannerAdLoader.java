/*
 * Adapts the Tianmu banner SDK to the ADBannerLoader contract. Loading creates a BannerAd with a
 * listener bound to this loader, while showing, bidding reports and expiry checks all depend on
 * adInfo, which this class never assigns itself. Until other code in the package sets adInfo, show
 * and bidding calls do nothing and hasExpired reports true.
 */
package cn.zalretro.adsuyi.adapter.tianmu;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.tianmu.util.BiddingReporter;

import com.tianmu.ad.BannerAd;
import com.tianmu.ad.bean.BannerAdInfo;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {

    private BannerAd ad;
    /**
     * Package-private so other code in the package can store the loaded ad here; null means
     * nothing is loaded yet.
     */
    BannerAdInfo adInfo;

    @Override
    public void adapterBiddingResult(int winnerPrice, ArrayList<Double> secondPrices) {
        if (adInfo == null) return;
        // A winnerPrice of exactly 99 takes the one-argument report with no prices; any other
        // value passes the winning price and the second-price list through.
        if (winnerPrice == 99) {
            BiddingReporter.reportBiddingResult(adInfo);
        } else {
            BiddingReporter.reportBiddingResult(adInfo, winnerPrice, secondPrices);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
        ad = new BannerAd(context);
        ad.setListener(new BannerAdListener(this));
        ad.loadAd(appId);
    }

    @Override
    public void adapterShow(ViewGroup adContainer) {
        if (adInfo != null) {
            // The ad view is attached to the container before render is called on it.
            adContainer.addView(adInfo.getAdView());
            adInfo.render();
        }
    }

    @Override
    public void adapterRelease() {
        if (ad != null) {
            ad.release();
        }
        if (adInfo != null) {
            adInfo.release();
        }
    }

    @Override
    public boolean hasExpired() {
        return adInfo == null || !adInfo.isAvailable();
    }

}
